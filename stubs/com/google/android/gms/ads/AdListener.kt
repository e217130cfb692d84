// Stand-in for the Google Mobile Ads SDK class of this name (see StandInAdServer).
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    // The older form with the error code alone is still called, through the newer one.
    open fun onAdFailedToLoad(adError: LoadAdError) = onAdFailedToLoad(adError.code)
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}
