// Stand-in for the Google Mobile Ads SDK class of this name (see StandInAdServer).
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
