/*
 * Exercises the main menu of a started MainActivity through Compose semantics. It covers search
 * filtering and clearing, the about screen and the way back, and the privacy page handed to a
 * WebView.
 */
package com.landalia.subwaymaps

import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MainMenuTest {
    @get:Rule(order = 0) val device = DeviceStartRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The search field is the only node with a set-text action.
     */
    private val searchField get() = compose.onNode(hasSetTextAction())

    @Test
    fun searchMatchesNameOrTagIgnoringCaseAndClearRestoresTheList() {
        searchField.performTextInput("LONDON")
        // Matching ignores case, so LONDON finds the entry whose text ends in London.
        compose.onNodeWithText("英国-伦敦 London").assertExists()
        compose.onNodeWithText("北京").assertDoesNotExist()

        // The clear button is the one button whose icon child has an empty content description.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnyChild(hasContentDescription("")), useUnmergedTree = true).performClick()
        compose.onNodeWithText("北京").assertExists()

        searchField.performTextInput("Bj")
        // This node's text is exactly 北京 and holds no Bj, so the match comes from a field other
        // than the shown name.
        compose.onNodeWithText("北京").assertExists()
        compose.onNodeWithText("天津").assertDoesNotExist()
    }

    @Test
    fun aboutShowsTheDetailWithTheVersionAndBackReturnsToTheMenu() {
        compose.onNodeWithContentDescription("AboutMeScreen").performClick()
        compose.onNodeWithText("关于").assertExists()
        // The about detail is a classic TextView, the only one in the window, not a Compose node.
        val detail = compose.activity.findViews<TextView>().single().text.toString()
        assertTrue(detail, detail.contains("版本 1.2 _ 2"))

        // The Menu button leads back to the city list.
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("北京").assertExists()
        compose.onNodeWithText("关于").assertDoesNotExist()
    }

    @Test
    fun privacyHandsTheRawPageToTheWebView() {
        compose.onNodeWithContentDescription("PrivacyScreen").performClick()
        compose.waitForIdle()
        val loaded = shadowOf(compose.activity.findViews<WebView>().single()).lastLoadDataWithBaseURL
        // The page goes in as data, and no package_version text may remain in it.
        assertTrue(loaded.data.contains("<h2>隐私政策</h2>"))
        assertFalse(loaded.data.contains("package_version"))
    }
}
