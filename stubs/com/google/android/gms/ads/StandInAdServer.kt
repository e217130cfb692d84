// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here
// serves: the ad network behind it. Each request is answered on the main thread, as the SDK's
// callbacks are, and served, unless a test sets noFill.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

object StandInAdServer {
    const val ERROR_CODE_NO_FILL = 3

    var noFill = false

    fun request(onResult: (LoadAdError?) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            onResult(if (noFill) LoadAdError(ERROR_CODE_NO_FILL, "No fill.") else null)
        }
    }
}
