/*
 * Unit-tests the SubWayMapsManager object and SubwayMapViewModel without a screen. It covers
 * parsing a city XML into lines, stations and bounds, defaults for bad attributes, the tabs built
 * from a catalogue entry's comma-separated map field, and the zoom and offset arithmetic. The
 * manager's state is shared between tests, hence the reset before each one.
 */
package com.landalia.subwaymaps

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.landalia.subwaymaps.composeviews.toMyColor
import com.landalia.subwaymaps.models.SubWayMapsManager
import com.landalia.subwaymaps.models.XmlLine
import com.landalia.subwaymaps.screens.Screen
import com.landalia.subwaymaps.viewmodels.SubwayMapViewModel
import java.io.FileNotFoundException
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The rules the map screens rest on: the XML parser, the tabs per kind of map, the scale. */
@RunWith(AndroidJUnit4::class)
class MapRulesTest {
    /**
     * Without this reset, a map from an earlier test would stay loaded and later parses would be
     * ignored.
     */
    @Before
    fun reset() = SubWayMapsManager.resetXMLSubway()

    @Test
    fun parserReadsLinesStationsLoopAndBounds() {
        SubWayMapsManager.parseSubwayXmlMap("sw_beijing.xml")
        val map = SubWayMapsManager.currentXmlMap
        assertEquals(listOf("北京", "bj", 1), listOf(map.c, map.cid, map.n))
        val (line1, line2) = map.lines
        assertEquals(listOf("0xC23A30", "1", "1号线"), listOf(line1.lc, line1.lid, line1.lb))
        assertEquals(listOf(false, true), listOf(line1.loop, line2.loop))
        assertEquals(listOf(5, 6), map.lines.map { it.stations.size })
        // Eleven, the sum of both lines' station counts.
        assertEquals(11, SubWayMapsManager.xmlStations.size)
        val exchange = line1.stations[2]
        assertEquals(listOf("复兴门", "12", "1号线"), listOf(exchange.lb, exchange.sid, exchange.ln))
        assertEquals(listOf(300f, 0f, -20f, 24f, 8f, -8f), listOf(exchange.x, exchange.y, exchange.rx, exchange.ry, exchange.dx, exchange.dy))
        assertEquals(listOf(true, true, true, false), listOf(exchange.ex, exchange.st, exchange.slb, line1.stations[0].ex))
        // Bounds take in the line labels (2号线 at y -160) as well as the stations.
        assertEquals(listOf(0f, 600f, -160f, 120f), listOf(map.minX, map.maxX, map.minY, map.maxY))
        // Worked: width 720 is the 600 span plus 60 on each side, and height 400 is the 280 span
        // plus 120. The shifts are tx = 60 − minX = 60 and ty = 60 − (−160) = 220.
        assertEquals(listOf(720f, 400f, 60f, 220f), listOf(map.width, map.height, map.tx, map.ty))

        // A loaded map stays until reset, whatever name is asked for next.
        SubWayMapsManager.parseSubwayXmlMap("sw_tianjin.xml")
        assertEquals("北京", SubWayMapsManager.currentXmlMap.c)
    }

    @Test
    fun parserDefaultsMissingOrBadValues() {
        val xml = """<l lbx="left"><p x="12.5" y="high" ex="TRUE"/></l>"""
        // Parses a single l element by hand, so processXml_l gets one bare line.
        val node = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            .newDocumentBuilder().parse(xml.byteInputStream()).documentElement
        SubWayMapsManager.processXml_l(node)
        val line: XmlLine = SubWayMapsManager.currentXmlMap.lines.single()
        // A non-numeric lbx and absent attributes fall back to empty text, zero and false.
        assertEquals(listOf("", "", 0f, 0f, false), listOf(line.lc, line.lb, line.lbx, line.lby, line.loop))
        val point = line.stations.single()
        // The bad y reads as 0, and the absent dx and rx read as 0 too.
        assertEquals(listOf(12.5f, 0f, 0f, 0f), listOf(point.x, point.y, point.dx, point.rx))
        // ex accepts TRUE in capitals, and absent flags are false.
        assertEquals(listOf(true, false, false, false), listOf(point.ex, point.st, point.slb, point.hasGPS))
    }

    @Test
    fun missingMapFailsAndLeavesTheParserFree() {
        assertThrows(FileNotFoundException::class.java) { SubWayMapsManager.parseSubwayXmlMap("sw_nowhere.xml") }
        // A failed parse leaves the loaded flag clear, so a later parse is not blocked.
        assertFalse(SubWayMapsManager.isCurrentXmlMapLoad)
    }

    @Test
    fun everyCatalogueEntryGetsTitledTabsWhoseMapsShip() {
        val viewModel = SubwayMapViewModel()
        val assets = MyApplication.context.assets
        // Only tab kinds that ship a file are checked: XML under XmlMaps/, images under Maps/ and
        // HTML at the asset root.
        val screenFolders = mapOf(Screen.MapXmlScreen.route to "XmlMaps/", Screen.MapImageScreen.route to "Maps/", Screen.MapHtmlScreen.route to "")
        for (item in SubWayMapsManager.subwayMaps.filter { it.map.isNotEmpty() }) {
            viewModel.setupSubway(item)
            assertEquals(viewModel.navigationList[0].screen, viewModel.selectScreen)
            for (tab in viewModel.navigationList) {
                assertTrue("${item.name}: ${tab.map}", tab.title.isNotEmpty())
                // Opening throws if the asset is missing; tabs of other kinds get null from the
                // lookup and are skipped.
                screenFolders[tab.screen]?.let { assets.open(it + tab.map).close() }
            }
        }
        val titles = { map: String ->
            viewModel.setupSubway(SubWayMapsManager.subwayMaps.first { it.map == map })
            viewModel.navigationList.map { it.title to it.screen }
        }
        // Entries split on commas with the spaces dropped: an XML file becomes 自带, baidu becomes
        // 百度 and amap becomes 高德, and both online tabs use the JS screen.
        assertEquals(listOf("自带" to Screen.MapXmlScreen.route, "百度" to Screen.JSSubwayScreen.route, "高德" to Screen.JSSubwayScreen.route), titles("sw_beijing.xml , baidu , amap"))
        assertEquals(listOf("自带" to Screen.MapXmlScreen.route, "高德" to Screen.JSSubwayScreen.route), titles("sw_changzhou.xml,amap"))
        assertEquals(listOf("自带" to Screen.MapXmlScreen.route, "Html" to Screen.MapHtmlScreen.route), titles("sw_xinjiapo.xml, singapore.html"))
        // A lone entry makes one 图 tab: tiebet on the local-pages screen, and an image on the
        // image screen.
        assertEquals(listOf("图" to Screen.LocalHtmlScreen.route), titles("tiebet"))
        assertEquals(listOf("图" to Screen.MapImageScreen.route), titles("london-map-giant.png"))
        // London's single tab needs no bottom bar.
        assertFalse(viewModel.isNeedBottomBar())
    }

    @Test
    fun tapZoomTurnsAtItsBoundsPinchClampsAndResetRestores() {
        val viewModel = SubwayMapViewModel()
        // Starting from scale 1, each tap multiplies by the factor 0.8, so step 0 is 0.8 and step
        // 6 is 0.8^7 = 0.2097.
        val steps = List(10) { viewModel.toggleContainerScale(); viewModel.containerScale }
        assertEquals(0.8f, steps[0], 1e-4f)
        assertEquals(0.2097f, steps[6], 1e-4f)
        // 0.8^8 = 0.168 is below 0.2, so the scale stops at 0.2 and the factor turns to 1.2, which
        // gives 0.24 on the next tap.
        assertEquals(0.2f, steps[7])
        assertEquals(0.24f, steps[8], 1e-4f)
        // Growing by 1.2, the scale reaches the cap of 4 within these taps and the factor turns
        // back to 0.8.
        repeat(20) { viewModel.toggleContainerScale() }
        assertTrue(viewModel.containerScale <= 4f)
        assertEquals(0.8f, viewModel.containerScaleFactor)

        // Pinch factors far out of range clamp to 4 and 0.2.
        viewModel.toggleZoomByTwoFinger(100f)
        assertEquals(4f, viewModel.containerScale)
        viewModel.toggleZoomByTwoFinger(0.001f)
        assertEquals(0.2f, viewModel.containerScale)
        viewModel.moveOffset(Offset(10.6f, -3.4f))
        // The offset rounds to the nearest pixel: 10.6 gives 11 and −3.4 gives −3.
        assertEquals(IntOffset(11, -3), viewModel.offset)

        viewModel.containerScaleFactor = 1.2f
        viewModel.resetTransform()
        // Reset restores scale 1, factor 0.8 and a zero offset, whatever the factor was before.
        assertEquals(listOf(1f, 0.8f), listOf(viewModel.containerScale, viewModel.containerScaleFactor))
        assertEquals(IntOffset.Zero, viewModel.offset)
    }

    @Test
    fun lineColoursAreOpaqueHex() {
        // The 0x hex gains an opaque FF alpha, and a colour name is not accepted.
        assertEquals(Color(0xFF3366CC), "0x3366CC".toMyColor())
        assertThrows(NumberFormatException::class.java) { "red".toMyColor() }
    }
}
