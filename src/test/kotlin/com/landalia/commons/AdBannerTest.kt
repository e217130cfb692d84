/*
 * Checks the top banner on a started MainActivity. The main menu should show one served banner
 * with the first unit ID, and a spacer should keep its height until the banner reports a failed
 * load. StandInAdServer.noFill switches the result of every request, so it is reset after each
 * test.
 */
package com.landalia.commons

import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.StandInAdServer
import com.landalia.subwaymaps.DeviceStartRule
import com.landalia.subwaymaps.MainActivity
import com.landalia.subwaymaps.findViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AdBannerTest {
    /**
     * Order 0 makes the start rule wrap the compose rule, so the startup provider exists before
     * MainActivity launches.
     */
    @get:Rule(order = 0) val device = DeviceStartRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun serveAgain() {
        StandInAdServer.noFill = false
    }

    @Test
    fun mainMenuBannerLoads() {
        compose.waitForIdle()
        val adView = compose.activity.findViews<AdView>().single()
        assertEquals(AdmobSettings.bannerUnitIDs[0], adView.adUnitId)
        assertEquals("Test Ad", (adView.getChildAt(0) as TextView).text)
    }

    @Test
    fun spacerKeepsItsRoomUntilTheBannerFailsToLoad() {
        var failures = 0
        val showBannerWithSpacer = {
            compose.runOnUiThread {
                // Replaces the whole screen, so only this spacer and banner are shown.
                compose.activity.setContent {
                    // A new banner for each answer of the ad server.
                    key(StandInAdServer.noFill) {
                        // Remembered inside the key, so it starts false again for each new banner.
                        var failed by remember { mutableStateOf(false) }
                        Column {
                            // The spacer reads failed through a lambda, so it collapses when the
                            // failure arrives.
                            Box(Modifier.testTag("spacer")) { AdmobBannerSpacer { failed } }
                            AdMobBannerViewTop(onAdFailedToLoad = { failures++; failed = true })
                        }
                    }
                }
            }
            compose.waitForIdle()
        }
        showBannerWithSpacer()
        // A served banner leaves the spacer at 80dp and calls no failure listener.
        compose.onNodeWithTag("spacer").assertHeightIsEqualTo(80.dp)
        assertEquals(0, failures)

        StandInAdServer.noFill = true
        showBannerWithSpacer()
        // With no fill, the one load fails once and the spacer drops to zero height.
        compose.onNodeWithTag("spacer").assertHeightIsEqualTo(0.dp)
        assertEquals(1, failures)
    }
}
