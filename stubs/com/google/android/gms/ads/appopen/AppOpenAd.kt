// Stand-in for the Google Mobile Ads SDK class of this name (see StandInAdServer). A shown ad is
// a full-screen dialog with a plain "Test Ad" label; a tap or back closes it. An ad shows once.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.StandInAdServer

class AppOpenAd private constructor() {
    private var shown = false

    fun show(activity: Activity) {
        if (shown) return
        shown = true
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(TextView(activity).apply {
            text = "Test Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setOnClickListener { dialog.dismiss() }
        })
        dialog.show()
    }

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, loadCallback: AppOpenAdLoadCallback) {
            StandInAdServer.request { error ->
                if (error != null) loadCallback.onAdFailedToLoad(error) else loadCallback.onAdLoaded(AppOpenAd())
            }
        }
    }
}
