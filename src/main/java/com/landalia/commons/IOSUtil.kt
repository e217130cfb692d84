package com.landalia.commons

import android.content.Context

object IOSUtil {
    /**
     * The string resource with this name, or the name itself where there is none, as iOS's
     * NSLocalizedString returns its key.
     */
    fun nsLocalizedString(name: String, context: Context): String {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) name else context.getString(id)
    }
}
