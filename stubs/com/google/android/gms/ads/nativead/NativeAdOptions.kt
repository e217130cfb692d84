// Stand-in for the Google Mobile Ads SDK class of this name (see StandInAdServer). A stand-in ad
// plays no video, so the options hold nothing.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoOptions

class NativeAdOptions private constructor() {
    class Builder {
        fun setVideoOptions(videoOptions: VideoOptions) = this

        fun build() = NativeAdOptions()
    }
}
