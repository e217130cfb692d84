// Stand-in for the Google Mobile Ads SDK interface of this name (see StandInAdServer).
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
