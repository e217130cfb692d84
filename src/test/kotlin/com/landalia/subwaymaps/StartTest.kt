/*
 * Checks that the app starts into the main menu, with its title, the about and privacy buttons,
 * cities from the list and separator rows, then saves a screenshot.
 */
package com.landalia.subwaymaps

import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start: MyApplication, then MainActivity from the manifest; saves target/main-menu.png. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartTest {
    @get:Rule(order = 0) val device = DeviceStartRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startOpensTheMainMenu() {
        compose.onNodeWithText("地铁图").assertExists()
        compose.onNodeWithContentDescription("AboutMeScreen").assertExists()
        compose.onNodeWithContentDescription("PrivacyScreen").assertExists()
        compose.onNodeWithText("北京").assertExists()
        compose.onNodeWithText("清远").assertExists()
        // Several separator rows may exist, so all of them are fetched and the test asserts only
        // that there is at least one.
        assertTrue(compose.onAllNodesWithText("— — —").fetchSemanticsNodes().isNotEmpty())
        compose.waitForIdle()

        // The target folder must already exist, since outputStream does not create it; PNG ignores
        // the quality of 100.
        File("target/main-menu.png").outputStream().use {
            compose.activity.screenshot().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
