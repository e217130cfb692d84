package com.landalia.commons

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Shows one adaptive banner pinned to the bottom of the space it is given. The banner loads once
 * when the view is created.
 */
@Composable
fun AdMobBannerView(
    onAdFailedToLoad: () -> Unit = {},
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // fillMaxSize takes all available space so BottomCenter can push the banner to the bottom
    // edge.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            factory = remember(screenWidthDp, onAdFailedToLoad) {
                { context ->
                    AdView(context).apply {
                        // The width is in dp. The SDK works out a matching banner height for the
                        // current orientation.
                        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, screenWidthDp)
                        // random() picks a unit ID on each view creation and throws if
                        // bannerUnitIDs is empty.
                        adUnitId = AdmobSettings.bannerUnitIDs.random()
                        adListener = object : AdListener() {
                            override fun onAdClicked() {
                                // Code to be executed when the user clicks on an ad.
                            }

                            override fun onAdClosed() {
                                // Code to be executed when the user is about to return
                                // to the app after tapping on an ad.
                            }

                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                // Code to be executed when an ad request fails.
                                Log.d("AdMobBannerView", adError.message)
                                // Lets the caller record the failure, for example so
                                // AdmobBannerSpacer can drop its reserved space.
                                onAdFailedToLoad.invoke()
                            }

                            override fun onAdImpression() {
                                // Code to be executed when an impression is recorded
                                // for an ad.
                            }

                            override fun onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                                Log.d("AdMobBannerView", "onAdLoaded")
                            }

                            override fun onAdOpened() {
                                // Code to be executed when an ad opens an overlay that
                                // covers the screen.
                            }
                        }
                        // Load only after adSize and adUnitId are set, because the SDK needs both
                        // before a request.
                        loadAd(AdRequest.Builder().build())
                    }
                }
            }
        )
    }
}


/**
 * Same as AdMobBannerView, but the banner is pinned to the top edge.
 */
@Composable
fun AdMobBannerViewTop(
    onAdFailedToLoad: () -> Unit = {},
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            factory = remember(screenWidthDp, onAdFailedToLoad) {
                { context ->
                    AdView(context).apply {
                        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, screenWidthDp)
                        adUnitId = AdmobSettings.bannerUnitIDs.random()
                        adListener = object : AdListener() {
                            override fun onAdClicked() {
                                // Code to be executed when the user clicks on an ad.
                            }

                            override fun onAdClosed() {
                                // Code to be executed when the user is about to return
                                // to the app after tapping on an ad.
                            }

                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                // Code to be executed when an ad request fails.
                                Log.d("AdMobBannerView", adError.message)
                                onAdFailedToLoad.invoke()
                            }

                            override fun onAdImpression() {
                                // Code to be executed when an impression is recorded
                                // for an ad.
                            }

                            override fun onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                                Log.d("AdMobBannerView", "onAdLoaded")
                            }

                            override fun onAdOpened() {
                                // Code to be executed when an ad opens an overlay that
                                // covers the screen.
                            }
                        }
                        loadAd(AdRequest.Builder().build())
                    }
                }
            }
        )
    }
}

@Composable
fun AdmobBannerSpacer(adLoadFailProvider: () -> Boolean) {
    // Reserves 80dp for the banner unless the provider reports a failed load, then collapses to
    // 0dp. The provider is read on each composition.
    Spacer(modifier = Modifier.height(if (adLoadFailProvider()) 0.dp else 80.dp))
}
