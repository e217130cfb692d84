/*
 * Holds the UI state for browsing and viewing subway maps: a city list filtered by search, the
 * tabs built for the selected city, and the pan and zoom of the map canvas. Call setupSubway
 * first, because it fills navigationList and sets the selected item. The tab and map getters and
 * parseSubwayXmlMap all read navigationList at selectBottomBarIndex. Compose observes the
 * mutableStateOf properties, but navigationList and containerScaleFactor are plain fields that
 * trigger no recomposition.
 */
package com.landalia.subwaymaps.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.ViewModel

import com.landalia.subwaymaps.R
import com.landalia.subwaymaps.models.SubWayMapsManager
import com.landalia.subwaymaps.models.SubwayMapItem
import com.landalia.subwaymaps.models.XmlSubway
import com.landalia.subwaymaps.models.amap
import com.landalia.subwaymaps.models.baidu
import com.landalia.subwaymaps.screens.Screen

import kotlin.math.abs
import kotlin.math.roundToInt

class SubwayMapViewModel : ViewModel() {

    /**
     * Set only by setupSubway; getJSHtml uses !! on it, so it needs setupSubway to have run.
     */
    private var selectSubwayMapItem: SubwayMapItem? = null

    var subwayMaps by mutableStateOf<List<SubwayMapItem>>(SubWayMapsManager.subwayMaps.toList())

    val textState = mutableStateOf(TextFieldValue(""))

    var selectBottomBarIndex by mutableStateOf(0)
    var selectScreen by mutableStateOf("")
    var navigationList = mutableListOf<NavigationItem>()
    var currentXmlMap by mutableStateOf<XmlSubway?>(null)
    var width by mutableStateOf(0f)
    var height by mutableStateOf(0f)

    var containerScaleFactor = 0.8f

    var containerScale by mutableStateOf(1f)

    var offset by mutableStateOf(IntOffset.Zero)


    /**
     * Matches case-insensitively on either name or tag, keeping manager order; an empty query
     * shows the full list again.
     */
    fun search(text: String) {
        val allMaps = SubWayMapsManager.subwayMaps
        if (text.isEmpty()) {
            subwayMaps = allMaps
            return
        }
        val result = mutableListOf<SubwayMapItem>()
        allMaps.forEach {
            if (it.name.contains(text, true) || it.tag.contains(text, true)) {
                result.add(it)
            }
        }
        subwayMaps = result
    }

    fun getSelectSubwayTitle() = selectSubwayMapItem?.name ?: ""

    fun isNeedBottomBar() = navigationList.size > 1

    /**
     * The suffix checks run in order and decide which screen renders the entry. An exact "tiebet"
     * gets the local HTML screen. Any other name without a known suffix goes to the JS map screen,
     * with an empty title unless it is "baidu" or "amap".
     */
    private fun makeNavigationItem(map: String): NavigationItem {
        return when {
            map.endsWith(".xml") -> {
                NavigationItem(
                    title = "自带",
                    icon = R.drawable.subway,
                    screen = Screen.MapXmlScreen.route,
                    map = map
                )
            }

            map.endsWith(".html") -> {
                NavigationItem(
                    title = "Html",
                    icon = R.drawable.subway,
                    screen = Screen.MapHtmlScreen.route,
                    map = map
                )
            }

            map.endsWith(".pdf") -> {
                NavigationItem(
                    title = "PDF",
                    icon = R.drawable.subway,
                    screen = Screen.MapPDFScreen.route,
                    map = map
                )
            }

            map.endsWith(".png") || map.endsWith(".jpg") -> {
                NavigationItem(
                    title = "图",
                    icon = R.drawable.subway,
                    screen = Screen.MapImageScreen.route,
                    map = map
                )
            }

            else -> when (map) {
                "tiebet" -> NavigationItem(
                    title = "图",
                    icon = R.drawable.subway,
                    screen = Screen.LocalHtmlScreen.route,
                    map = map
                )

                else -> {
                    val title = when {
                        map == "baidu" -> "百度"
                        map == "amap" -> "高德"
                        else -> ""
                    }
                    NavigationItem(
                        title = title,
                        icon = R.drawable.subway,
                        screen = Screen.JSSubwayScreen.route,
                        map = map
                    )
                }
            }
        }
    }

    /**
     * The item's map string is a comma list, so "a.xml, baidu" trims into two tabs and the bottom
     * bar appears. split always returns at least one element, so navigationList[0] exists. The XML
     * state and transform are reset so the previous city's view does not carry over.
     */
    fun setupSubway(subwayMapItem: SubwayMapItem) {
        selectSubwayMapItem = subwayMapItem
        navigationList.clear()
        val maps = subwayMapItem.map.split(",")
        maps.forEach {
            navigationList.add(makeNavigationItem(it.trim()))
        }
        selectBottomBarIndex = 0
        selectScreen = navigationList[0].screen
        SubWayMapsManager.resetXMLSubway()
        resetTransform()
    }

    /**
     * index must be within navigationList; the tab's screen route is what the UI navigates to.
     */
    fun clickBottomTab(index: Int) {
        selectBottomBarIndex = index
        selectScreen = navigationList[index].screen
    }

    fun getPDFMap() = navigationList[selectBottomBarIndex].map
    fun getHtmlUrl() = "file:///android_asset/${navigationList[selectBottomBarIndex].map}"
    fun getImageMap() = navigationList[selectBottomBarIndex].map
    /**
     * Fills the "(((cityName)))" placeholder in the baidu template for the "baidu" tab; every
     * other entry uses the amap template.
     */
    fun getJSHtml() =
        if (navigationList[selectBottomBarIndex].map == "baidu") baidu.replace(
            "(((cityName)))",
            selectSubwayMapItem!!.name
        ) else amap.replace("(((cityName)))", selectSubwayMapItem!!.name)

    fun moveOffset(panChange: Offset) {
        // Pan deltas are rounded per event, so the fractions of small drags are dropped rather
        // than accumulated.
        offset += IntOffset(panChange.x.roundToInt(), panChange.y.roundToInt())
    }

    // Steps the scale by the current factor and reverses direction at the 0.2..4 bounds
    fun toggleContainerScale() {
        // Starting from 1 with factor 0.8, the steps are 0.8, 0.64, 0.512 and so on, down to about
        // 0.168. That value is clamped to 0.2 and the factor flips to 1.2, so later taps grow the
        // scale until it caps at 4.
        containerScale *= containerScaleFactor
        if (containerScale < 0.2f) {
            containerScaleFactor = 1.2f
            containerScale = 0.2f
        } else if (containerScale > 4f) {
            containerScaleFactor = 0.8f
            containerScale = 4f
        }
    }

    fun toggleZoomByTwoFinger(zoom: Float) {
        containerScale *= zoom
        // Uses the same 0.2..4 bounds as the tap toggle but leaves the factor alone.
        containerScale = containerScale.coerceIn(0.2f, 4f)
    }

    fun resetTransform() {
        offset = IntOffset.Zero
        containerScale = 1f
        // Restoring 0.8 makes the next tap shrink again.
        containerScaleFactor = 0.8f
    }

    fun parseSubwayXmlMap() {
        val map = navigationList[selectBottomBarIndex].map
        SubWayMapsManager.parseSubwayXmlMap(map)
        currentXmlMap = SubWayMapsManager.currentXmlMap
        // The span uses absolute values plus a 120 margin. For minX -100 and maxX 300 this gives
        // 520, which matches the true span plus margin only when the extremes have opposite signs.
        width =
            abs(currentXmlMap!!.minX) + abs(currentXmlMap!!.maxX) + 120f
        height =
            abs(currentXmlMap!!.minY) + abs(currentXmlMap!!.maxY) + 120f
    }

    fun getTiebetUrl() = "file:///android_asset/tiebet/tiebet.html"
}
