// Stand-in for the Google Mobile Ads SDK class of this name (see StandInAdServer).
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener,
) {
    var isLoading = false
        private set

    /** Each served ad reaches the native-ad listener, one call per ad. */
    fun loadAds(request: AdRequest, maxNumberOfAds: Int) {
        isLoading = true
        StandInAdServer.request { error ->
            isLoading = false
            if (error != null) {
                adListener.onAdFailedToLoad(error)
            } else {
                // Always serves exactly maxNumberOfAds ads, named Advertiser 1 upward, whereas the
                // SDK's loader may serve fewer than asked.
                repeat(maxNumberOfAds) {
                    onNativeAdLoaded?.onNativeAdLoaded(NativeAd("Advertiser ${it + 1}"))
                }
                adListener.onAdLoaded()
            }
        }
    }

    class Builder(context: Context, adUnitId: String) {
        private var onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener = object : AdListener() {}

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNativeAdLoaded = listener }

        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun build() = AdLoader(onNativeAdLoaded, adListener)
    }
}
