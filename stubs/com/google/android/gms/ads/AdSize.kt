// Stand-in for the Google Mobile Ads SDK class of this name (see StandInAdServer).
package com.google.android.gms.ads

import android.content.Context

/** Width and height in dp. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        /** An anchored banner is 15% of the screen's height, from 50dp to 90dp. */
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, (context.resources.configuration.screenHeightDp * 15 / 100).coerceIn(50, 90))
    }
}
