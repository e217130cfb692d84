/*
 * Opens each kind of map from the main menu of a started MainActivity. It checks the result
 * through semantics, WebView shadows and pixel counts of a natively drawn screenshot. The view
 * model comes from the activity's ViewModelProvider, the same instance the screens use, so its
 * scale can be read after gestures.
 */
package com.landalia.subwaymaps

import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.landalia.subwaymaps.viewmodels.SubwayMapViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Each map kind, from a tap on the menu as a user makes it. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapScreensTest {
    @get:Rule(order = 0) val device = DeviceStartRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val viewModel get() = ViewModelProvider(compose.activity)[SubwayMapViewModel::class.java]

    private fun open(name: String) {
        // The search text narrows the list, and the entry is then the node with that text other
        // than the search field.
        compose.onNode(hasSetTextAction()).performTextReplacement(name)
        compose.onNode(hasText(name) and !hasSetTextAction()).performClick()
        compose.waitForIdle()
    }

    /**
     * Each tab rebuilds its screen, and single() expects exactly one WebView in the window.
     */
    private fun webView() = shadowOf(compose.activity.findViews<WebView>().single())

    @Test
    fun beijingDrawsItsXmlMapThatZoomsByTapAndPinch() {
        open("北京")
        compose.onNodeWithText("自带").assertExists()
        compose.onNodeWithText("百度").assertExists()
        compose.onNodeWithText("高德").assertExists()

        val shot = compose.activity.screenshot()
        assertTrue(shot.countPixels(0xFFC23A30.toInt()) > 100)
        assertTrue(shot.countPixels(0xFF006098.toInt()) > 100)
        assertTrue(shot.countPixels(0xFFFF9800.toInt()) > 0)

        compose.onNodeWithContentDescription("Zoom").performClick()
        // One tap from scale 1 gives 0.8.
        assertEquals(0.8f, viewModel.containerScale)
        compose.onRoot().performTouchInput {
            pinch(center - Offset(20f, 0f), center - Offset(150f, 0f), center + Offset(20f, 0f), center + Offset(150f, 0f))
        }
        // Fingers spreading from 20 to 150 px off centre raise the scale, which stays capped at 4.
        assertTrue(viewModel.containerScale > 0.8f && viewModel.containerScale <= 4f)

        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNode(hasSetTextAction()).assertExists()
    }

    @Test
    fun onlineTabsHandTheWebViewTheBaiduAndAmapPagesForTheCity() {
        open("北京")
        compose.onNodeWithText("百度").performClick()
        compose.waitForIdle()
        // Both online pages go in as data naming the city; the Baidu page declares the name with
        // var and the AMap page with const.
        val baidu = webView().lastLoadDataWithBaseURL.data
        assertTrue(baidu.contains("api.map.baidu.com") && baidu.contains("var subwayCityName = '北京';"))

        compose.onNodeWithText("高德").performClick()
        compose.waitForIdle()
        val amap = webView().lastLoadDataWithBaseURL.data
        assertTrue(amap.contains("webapi.amap.com") && amap.contains("const subwayCityName = '北京';"))
    }

    @Test
    fun londonShowsItsImageMap() {
        open("英国-伦敦 London")
        // London has a single tab, so there is no bottom bar and no 图 label.
        compose.onNodeWithText("图").assertDoesNotExist()
        assertTrue(compose.activity.screenshot().countPixels(0xFFC62828.toInt()) > 1000)
    }

    @Test
    fun localPagesLoadFromTheAssets() {
        open("新加坡")
        compose.onNodeWithText("Html").performClick()
        compose.waitForIdle()
        // Asset pages load by URL rather than as data.
        assertEquals("file:///android_asset/singapore.html", webView().lastLoadedUrl)

        compose.onNodeWithContentDescription("Menu").performClick()
        // Tibet opens on its only tab, the local pages.
        open("西藏行程路线图")
        assertEquals("file:///android_asset/tiebet/tiebet.html", webView().lastLoadedUrl)
    }
}
