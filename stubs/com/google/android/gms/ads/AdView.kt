// Stand-in for the Google Mobile Ads SDK class of this name (see StandInAdServer). A served
// banner shows a plain "Test Ad" label of the banner's height.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String = ""
    var adListener: AdListener = object : AdListener() {}

    fun loadAd(request: AdRequest) {
        StandInAdServer.request { error ->
            if (error != null) {
                adListener.onAdFailedToLoad(error)
            } else {
                removeAllViews()
                val label = TextView(context).apply {
                    text = "Test Ad"
                    gravity = Gravity.CENTER
                    setTextColor(Color.BLACK)
                    setBackgroundColor(Color.LTGRAY)
                }
                val height = ((adSize?.height ?: 50) * resources.displayMetrics.density).toInt()
                addView(label, LayoutParams(LayoutParams.MATCH_PARENT, height))
                adListener.onAdLoaded()
            }
        }
    }
}
