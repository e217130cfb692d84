/*
 * Holds the AdMob app and ad unit IDs that AdMobManager reads; banners choose one entry from an
 * array.
 */
package com.landalia.commons

object AdmobSettings {

    //    ************ GLOBAL ************
    const val appID = "ca-app-pub-0000000000000000~0000000000"

    const val interstitialID = ""
    const val rewardVideoID = ""
    const val openAppUnitID = "ca-app-pub-0000000000000000/0000000000"


    const val nativeUnitID = ""

    val bannerUnitIDs = arrayOf(
        "ca-app-pub-0000000000000000/1111111111",
    )
}
