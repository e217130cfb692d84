/*
 * Places adaptive AdMob banners into ConstraintLayout containers and keeps a pool of preloaded
 * native ads that screens draw from in rotation. setup must run first: the native AdLoader is
 * built and stored in adLoader only when MobileAds initialization completes, so loadNativeAds
 * silently does nothing before then. Each successful native load appends to the shared nativeAds
 * list. getNativeAd walks that list round-robin using the shared count, and resetNativeList
 * destroys and empties it.
 */
package com.landalia.commons

import android.content.Context
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

object AdMobManager {
    val TAG = "AdMobManager"
    fun setup(context: Context) {
        MobileAds.initialize(context) { initializationStatus: InitializationStatus ->
            Log.d(TAG, "MobileAds $initializationStatus")
            // Built inside the init callback so native loads cannot start before the SDK reports
            // ready.
            adLoader = createAdLoader(context)
        }
    }

    fun setupBanner(container: ConstraintLayout) {
        val adView = AdView(container.context)
        adView.adSize = getAdSize(container.context)
        // One unit ID is picked at random per banner; random() throws if the array is empty.
        adView.adUnitId = AdmobSettings.bannerUnitIDs.random()

        val lp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Centres the banner horizontally and pins it to the container's bottom edge; each call
        // adds another AdView.
        lp.startToStart = container.id
        lp.endToEnd = container.id
        lp.bottomToBottom = container.id
        adView.layoutParams = lp
        container.addView(adView)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    fun setupBannerTop(container: ConstraintLayout) {
        val adView = AdView(container.context)
        adView.adSize = getAdSize(container.context)
        adView.adUnitId = AdmobSettings.bannerUnitIDs.random()

        val lp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        lp.startToStart = container.id
        lp.endToEnd = container.id
        // Same as setupBanner except the banner is pinned to the top edge.
        lp.topToTop = container.id
        adView.layoutParams = lp
        container.addView(adView)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }


    private fun getAdSize(context: Context): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = context.resources.displayMetrics

        val adWidthPixels = display.widthPixels

        // Convert the full screen width from pixels to dp.
        val adWidth = (adWidthPixels / display.density).toInt()

        // Example: 1080 px at density 2.75 gives 392.7, truncated to a 392 dp adaptive width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    /**
     * Stays null until setup's initialization callback assigns it.
     */
    var adLoader: AdLoader? = null
    private fun createAdLoader(context: Context): AdLoader {
        return AdLoader.Builder(context, AdmobSettings.nativeUnitID).forNativeAd {
            Log.d(TAG, "nativeAd ${it.advertiser}")
            // Each loaded ad stays in the pool until resetNativeList runs.
            nativeAds.add(it)
        }
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(
                        VideoOptions.Builder().setStartMuted(true).build()
                    )
                    .build()
            )
            .withAdListener(
                object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d(TAG, "Failed to load native ad: ${loadAdError.code}")
                    }
                }
            )
            .build()
    }

    /**
     * Checked with >, so loading goes on until the pool holds 51 ads; a batch started at 50 can
     * raise it to 55.
     */
    private const val limitNativeAds = 50

    fun loadNativeAds() {
        Log.d("native", "loadNativeAds")
        val adLoader = adLoader ?: return
        if (adLoader.isLoading) return
        if (nativeAds.size > limitNativeAds) return

        val adRequest = AdRequest.Builder().build()
        // Asks for up to five native ads in one batch.
        adLoader.loadAds(adRequest, 5)
    }

    private val nativeAds = mutableListOf<NativeAd>()
    fun hasNativeAds() = nativeAds.isNotEmpty()

    fun resetNativeList() {
        // Each ad is destroyed before the list is cleared; count is not reset, so rotation resumes
        // from its old value modulo the new size.
        nativeAds.forEach { it.destroy() }
        nativeAds.clear()
    }

    var count = 0
    fun getNativeAd(): NativeAd {
        // Round-robin: with 3 ads and count 4, index 1 is returned. An empty pool makes the modulo
        // divide by zero, so callers check hasNativeAds first.
        val ad = nativeAds[count % nativeAds.size]
        count++
        return ad
    }


}
