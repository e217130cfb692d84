// Stand-in for the Google Mobile Ads SDK class of this name (see StandInAdServer). A stand-in ad
// plays no video, so the options hold nothing.
package com.google.android.gms.ads

class VideoOptions private constructor() {
    class Builder {
        fun setStartMuted(startMuted: Boolean) = this

        fun build() = VideoOptions()
    }
}
