package com.landalia.subwaymaps

import androidx.startup.InitializationProvider
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric

/**
 * Does the device's part of the start that Robolectric leaves out: creates the manifest's
 * androidx.startup provider, which starts ProcessLifecycleOwner, before MainActivity starts.
 */
class DeviceStartRule : ExternalResource() {
    override fun before() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.landalia.subwaymaps.androidx-startup")
    }
}
