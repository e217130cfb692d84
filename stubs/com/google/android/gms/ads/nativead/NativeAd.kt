// Stand-in for the Google Mobile Ads SDK class of this name (see StandInAdServer). A stand-in ad
// holds no resources, so destroy has nothing to free.
package com.google.android.gms.ads.nativead

class NativeAd(val advertiser: String?) {
    fun destroy() {}

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
