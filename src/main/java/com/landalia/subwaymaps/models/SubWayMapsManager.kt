/*
 * Loads one subway map from an XML asset into shared singleton state, and holds the list of maps
 * the user can choose from. parseSubwayXmlMap opens the asset and passes the root to
 * processXml_sw. Each direct "l" child then goes to processXml_l, which passes each of its "p"
 * children to processXml_p. Points are appended to their line, each line to currentXmlMap, and a
 * matching XmlStation to xmlStations, while the map's min/max X and Y bounds widen to cover every
 * coordinate read. The load flag makes parsing one-shot, so resetXMLSubway must run before another
 * map can be parsed.
 */
package com.landalia.subwaymaps.models

import android.util.Log
import com.landalia.commons.IOSUtil
import com.landalia.subwaymaps.MyApplication
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.math.max
import kotlin.math.min
import org.w3c.dom.Element
import org.w3c.dom.Node

object SubWayMapsManager {
    /**
     * Starts empty and is filled by the processXml_* functions; resetXMLSubway replaces it with a
     * fresh instance rather than clearing it.
     */
    var currentXmlMap = XmlSubway()
    var currentXmlMapStationDict = mutableMapOf<String, Pair<Double, Double>>()
    /**
     * Gets one entry per "p" element in document order across all lines, with no de-duplication,
     * so a station listed on two lines appears twice.
     */
    var xmlStations = mutableListOf<XmlStation>()
    val maxDistanceToTap = 50.0
    var stationMapMode = 0

    /**
     * Clears the map, the station list and the load flag so the next parseSubwayXmlMap call parses
     * again; currentXmlMapStationDict is left as it is.
     */
    fun resetXMLSubway() {
        currentXmlMap = XmlSubway()
        xmlStations.clear()
        isCurrentXmlMapLoad = false
    }

    /**
     * Set to true after any parse attempt that gets past opening the asset, whether or not the XML
     * was valid.
     */
    var isCurrentXmlMapLoad = false
    /**
     * The name is resolved relative to the "XmlMaps/" assets folder. An exception from opening the
     * asset is thrown outside the try, so it reaches the caller and leaves the flag false.
     */
    fun parseSubwayXmlMap(name: String) {
        Log.d("parseSubwayXmlMap", name)
        // The name is not compared here, so while a map is loaded, a call with a different name
        // also returns at once without parsing.
        if (isCurrentXmlMapLoad) {
            return
        }
        // `use` closes the asset stream after parsing, including when an exception is thrown.
        MyApplication.context.assets.open("XmlMaps/" + name).use { ins ->
            val dbf = DocumentBuilderFactory.newInstance()
            // Without namespace awareness, the DOM leaves localName null on elements, so the "l"
            // and "p" checks below would never match.
            dbf.isNamespaceAware = true
            try {
                val build = dbf.newDocumentBuilder()
                val el = build.parse(ins).documentElement
                // Root attributes are read before any lines. If the document element is null, `!!`
                // throws and the catch below handles it.
                processXml_sw(el!!)
                val child = el.childNodes
                // Only direct children of the root are checked; text and whitespace nodes have a
                // null localName and are skipped.
                for (i in 0 until child.length) {
                    if (child.item(i).localName == "l") {
                        processXml_l(child.item(i))
                    }
                }
            } catch (e: Exception) {
                // Every parse error is swallowed, and lines added before the failure stay in
                // currentXmlMap, so a broken file can leave a partly built map.
                Log.d("parseSubwayXmlMap", e.localizedMessage)
            }
        }
        // Marked as loaded even when parsing failed
        isCurrentXmlMapLoad = true
    }

    /**
     * DOM getAttribute returns an empty string for an absent attribute, so c and cid are never
     * null. n falls back to 0 when it is missing or not an integer, e.g. "12a" gives 0.
     */
    fun processXml_sw(element: Element) {
        currentXmlMap.c = element.getAttribute("c")
        currentXmlMap.cid = element.getAttribute("cid")
        Log.d("processXml_sw", currentXmlMap.cid)
        currentXmlMap.n = element.getAttribute("n").toIntOrNull()?:0
    }

    /**
     * Missing string attributes become "" and missing or malformed numbers become 0f, so a bad
     * line element still produces an XmlLine.
     */
    fun processXml_l(lineNode: Node) {
        val line = XmlLine()
        val lineInfo = lineNode.attributes
        line.lc = lineInfo.getNamedItem("lc")?.nodeValue ?: ""
        line.lid = lineInfo.getNamedItem("lid")?.nodeValue ?: ""
        line.lb = lineInfo.getNamedItem("lb")?.nodeValue ?: ""
        line.slb = lineInfo.getNamedItem("slb")?.nodeValue ?: ""
        // Example: lbx missing or "abc" gives null from toFloatOrNull and then 0f, and that 0 is
        // still folded into the bounds, so it can pull minX down to 0.
        val labelX = (lineInfo.getNamedItem("lbx")?.nodeValue ?: "0.0").toFloatOrNull() ?: 0f
        line.lbx = labelX
        currentXmlMap.minX = min(currentXmlMap.minX, labelX)
        currentXmlMap.maxX = max(currentXmlMap.maxX, labelX)
        val labelY = (lineInfo.getNamedItem("lby")?.nodeValue ?: "0.0").toFloatOrNull() ?: 0f
        line.lby = labelY
        currentXmlMap.minY = min(currentXmlMap.minY, labelY)
        currentXmlMap.maxY = max(currentXmlMap.maxY, labelY)
        val labelRadius = (lineInfo.getNamedItem("lbr")?.nodeValue ?: "0.0").toFloatOrNull() ?: 0f
        line.lbr = labelRadius
        // String?.toBoolean() is true only for "true" in any letter case; null, "1" or "yes" give
        // false.
        line.loop = (lineInfo.getNamedItem("loop")?.nodeValue).toBoolean()

        // Points are added in document order, so the order of "p" elements in the file is the
        // order of stations on the line.
        val pSiblings = lineNode.childNodes
        for (i in 0 until pSiblings.length) {
            if (pSiblings.item(i).localName == "p") {
                processXml_p(pSiblings.item(i), line)
            }
        }
        // The line is added only after all its points, so addLine receives a complete line.
        currentXmlMap.addLine(line)
    }

    /**
     * Each "p" element yields two objects sharing sid, ln, x and y: an XmlPoint attached to the
     * given line and an XmlStation appended to xmlStations.
     */
    fun processXml_p(stNode: Node, line: XmlLine) {
        val point = XmlPoint()
        val station = XmlStation()
        val stInfo = stNode.attributes
        point.lb = stInfo.getNamedItem("lb")?.nodeValue ?: ""
        point.sid = stInfo.getNamedItem("sid")?.nodeValue ?: ""
        station.sid = point.sid
        point.ln = stInfo.getNamedItem("ln")?.nodeValue ?: ""
        station.ln = point.ln
        // Like label positions, point coordinates widen the map bounds, and a missing x or y
        // counts as 0f.
        point.x = (stInfo.getNamedItem("x")?.nodeValue ?: "0.0").toFloatOrNull() ?: 0f
        currentXmlMap.minX = min(currentXmlMap.minX, point.x)
        currentXmlMap.maxX = max(currentXmlMap.maxX, point.x)
        station.x = point.x
        point.y = (stInfo.getNamedItem("y")?.nodeValue ?: "0.0").toFloatOrNull() ?: 0f
        currentXmlMap.minY = min(currentXmlMap.minY, point.y)
        currentXmlMap.maxY = max(currentXmlMap.maxY, point.y)
        station.y = point.y
        // The offset values rx, ry, dx and dy are stored on the point but do not affect the map
        // bounds.
        point.rx = (stInfo.getNamedItem("rx")?.nodeValue ?: "0.0").toFloatOrNull() ?: 0f
        point.ry = (stInfo.getNamedItem("ry")?.nodeValue ?: "0.0").toFloatOrNull() ?: 0f
        point.dx = (stInfo.getNamedItem("dx")?.nodeValue ?: "0.0").toFloatOrNull() ?: 0f
        point.dy = (stInfo.getNamedItem("dy")?.nodeValue ?: "0.0").toFloatOrNull() ?: 0f
        // ex, st and slb are true only when the attribute reads "true" in any case; a missing
        // attribute means false.
        point.ex = (stInfo.getNamedItem("ex")?.nodeValue).toBoolean()
        point.st = (stInfo.getNamedItem("st")?.nodeValue).toBoolean()
        point.slb = (stInfo.getNamedItem("slb")?.nodeValue).toBoolean()
        // Evaluated after sid, ln, x and y have been copied onto the station; no other station
        // fields are set here.
        point.hasGPS = station.hasGPS()
        line.addStation(point)
        xmlStations.add(station)
    }

    /**
     * Built when the object is first accessed, so MyApplication.context must already be usable
     * then. The second field is a comma-separated list with inconsistent spacing, e.g.
     * "sw_beijing.xml , baidu , amap" versus "sw_xiangtan.xml,amap". Third-field codes repeat
     * ("sz", "wh", "cz", "xz"), so only id tells entries apart. Entries with all fields empty are
     * still entries and receive ids.
     */
    var subwayMaps = mutableListOf(
        SubwayMapItem(IOSUtil.nsLocalizedString("crh_subway", MyApplication.context), "crh-chinese.jpg", "gt")
        , SubwayMapItem(IOSUtil.nsLocalizedString("crh_map", MyApplication.context), "gaotiexianlu.png", "gt")
        , SubwayMapItem("", "", "")
        , SubwayMapItem(IOSUtil.nsLocalizedString("beijing", MyApplication.context), "sw_beijing.xml , baidu , amap", "bj")
        , SubwayMapItem(IOSUtil.nsLocalizedString("tianjin", MyApplication.context), "sw_tianjin.xml , baidu , amap", "tj")
        , SubwayMapItem(IOSUtil.nsLocalizedString("shanghai", MyApplication.context), "sw_shanghai.xml , baidu , amap", "sh")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("guangzhou", MyApplication.context), "sw_guangzhou.xml , baidu , amap", "gz")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("shenzhen", MyApplication.context), "sw_shenzhen.xml , baidu , amap", "sz")
        ,SubwayMapItem("清远", "sw_qingyuan.xml", "qy")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("dongguan", MyApplication.context), "sw_dongguan.xml , baidu , amap", "dg")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("foshan", MyApplication.context), "sw_foshan.xml , baidu , amap", "fs")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("chengdu", MyApplication.context), "sw_chengdu.xml , baidu , amap", "cd")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("chongqing", MyApplication.context), "sw_chongqing.xml , baidu , amap", "cq")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("nanjing", MyApplication.context), "sw_nanjing.xml , baidu , amap", "nj")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("hefei", MyApplication.context), "sw_hefei.xml , baidu , amap", "hf")
        , SubwayMapItem(IOSUtil.nsLocalizedString("wuhan", MyApplication.context), "sw_wuhan.xml , baidu , amap", "wh")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("hangzhou", MyApplication.context), "sw_hangzhou.xml , baidu , amap", "hz")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("suzhou", MyApplication.context), "sw_suzhou.xml , baidu , amap", "sz")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("xian", MyApplication.context), "sw_xian.xml , baidu , amap", "xa")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("shijiazhuang", MyApplication.context), "sw_shijiazhuang.xml , baidu , amap", "sjz")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("changsha", MyApplication.context), "sw_changsha.xml , baidu , amap", "cs")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("kunming", MyApplication.context), "sw_kunming.xml , baidu , amap", "km")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("guiyang", MyApplication.context), "sw_guiyang.xml , baidu , amap", "gy")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("ningbo", MyApplication.context), "sw_ningbo.xml , baidu , amap", "nb")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("wuxi", MyApplication.context), "sw_wuxi.xml , baidu , amap", "wx")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("dalian", MyApplication.context), "sw_dalian.xml , baidu , amap", "dl")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("changchun", MyApplication.context), "sw_changchun.xml , baidu , amap", "cc")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("shenyang", MyApplication.context), "sw_shenyang.xml , baidu , amap", "sy")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("haerbin", MyApplication.context), "sw_harbin.xml , baidu , amap", "heb")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("zhengzhou", MyApplication.context), "sw_zhengzhou.xml , baidu , amap", "zz")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("qingdao", MyApplication.context), "sw_qingdao.xml , baidu , amap", "qd")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("nanchang", MyApplication.context), "sw_nanchang.xml , baidu , amap", "nc")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("fuzhou", MyApplication.context), "sw_fuzhou.xml , baidu , amap", "fz")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("xiamen", MyApplication.context), "sw_xiamen.xml , baidu , amap", "xm")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("nanning", MyApplication.context), "sw_nanning.xml , baidu , amap", "nn")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("wenzhou", MyApplication.context), "sw_wenzhou.xml , baidu , amap", "wz")
        ,SubwayMapItem("湘西土家族苗族自治州", "sw_xiangxitujiazumiaozuzizhizhou.xml,amap", "xx")
        ,SubwayMapItem("湘潭", "sw_xiangtan.xml,amap", "xt")
        ,SubwayMapItem("台州", "sw_taizhou.xml,amap", "tz")
        ,SubwayMapItem("金华", "sw_jinhua.xml,amap", "jh")
        ,SubwayMapItem("南通", "sw_nantong.xml,amap", "nt")
        ,SubwayMapItem("绍兴", "sw_shaoxing.xml,amap", "sx")
        ,SubwayMapItem("滁州", "sw_chuzhou.xml,amap", "cz")
        ,SubwayMapItem("芜湖", "sw_wuhu.xml,amap", "wh")
        ,SubwayMapItem("济南", "sw_jinan.xml,amap", "jn")
        ,SubwayMapItem("常州", "sw_changzhou.xml,amap", "cz")
        ,SubwayMapItem("徐州", "sw_xuzhou.xml,amap", "xz")
        ,SubwayMapItem("太原", "sw_taiyuan.xml,amap", "ty")
        ,SubwayMapItem("洛阳", "sw_luoyang.xml,amap", "ly")
        ,SubwayMapItem("许昌", "sw_xuchang.xml,amap", "xc")
        ,SubwayMapItem("呼和浩特", "sw_huhehaote.xml,amap", "hhht")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("wulumuqi", MyApplication.context), "sw_wulumuqi.xml , baidu , amap", "wlmq")
        ,SubwayMapItem("兰州", "sw_lanzhou.xml ,amap", "lz")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("taibei", MyApplication.context), "sw_taibei.xml , baidu ", "tb")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("gaoxiong", MyApplication.context), "sw_gaoxiong.xml , baidu", "gx")//高雄
        ,SubwayMapItem("香港特别行政区", "sw_hongkong.xml , baidu , amap", "xg")
        ,SubwayMapItem("澳门特别行政区", "sw_aomen.xml , amap", "am")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("tiebet", MyApplication.context), "tiebet", "xz")
        ,SubwayMapItem("", "", ""), SubwayMapItem(IOSUtil.nsLocalizedString("mangu", MyApplication.context), "sw_mangu.xml,manggu.jpg", "tg,mg"),
        SubwayMapItem(IOSUtil.nsLocalizedString("xinjiapo", MyApplication.context), "sw_xinjiapo.xml, singapore.html", "xjp"),
        SubwayMapItem(IOSUtil.nsLocalizedString("seoul", MyApplication.context), "sw_shouer.xml,seoul_en.html", "hg,se")
        ,SubwayMapItem("韩国-釜山", "sw_fushan.xml", "hg,fs")
        ,SubwayMapItem("韩国-大邱", "sw_daqiu.xml", "hg,dq")
        ,SubwayMapItem("韩国-大田", "sw_datian.xml", "hg,dt")
        ,SubwayMapItem("韩国-光州", "sw_guangzhou_hanguo.xml", "hg,gz")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("xindeli", MyApplication.context), "dehli_en.html", "yd,xdl")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("japan_subway", MyApplication.context), "sw_dongjing.xml,japan_subwaymap.jpg", "rb,dj")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("japan_xgx", MyApplication.context), "japan_xgx.png", "rb,xgx")
        ,SubwayMapItem("日本-名古屋", "sw_mingguwu.xml", "rb,mgw")
        ,SubwayMapItem("日本-横滨", "sw_hengbin.xml", "rb,hb")
        ,SubwayMapItem("日本-京都", "sw_jingdu.xml", "rb,jd")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("Osaka", MyApplication.context), "sw_daban.xml,osaka-map.png", "rb,db")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("newyork", MyApplication.context), "sw_niuyue.xml", "mg,ny")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("SF_Bay_Area", MyApplication.context), "sf-bay-area-map.png", "mg,sf")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("Los_Angeles", MyApplication.context), "los-angeles-map.png", "mg, lsj")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("Atlanta", MyApplication.context), "atlanta-map.png", "mg,ytld")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("London", MyApplication.context), "london-map-giant.png", "yg,ld")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("Paris", MyApplication.context), "sw_bali.xml,paris-full-map.png", "fg,bl")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("Amsterdam", MyApplication.context), "amsterdam-map.png", "hl, amstd")
        ,SubwayMapItem("荷兰-鹿特丹", "sw_lutedan.xml", "hl,ltd")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("Moscow", MyApplication.context), "sw_mosike.xml,moskva-metro-rail-map.png", "els,msk")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("Madrid", MyApplication.context), "sw_madeli.xml,madrid-map.png", "xby,mdl")
        ,SubwayMapItem("西班牙-巴塞罗那", "sw_basailuona.xml", "xby,bsln")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("Stockholm", MyApplication.context), "stockholm-map.png", "rd,sdgem")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("Roma", MyApplication.context), "roma-map.png", "ydl,lm")
        ,SubwayMapItem("土耳其-伊斯坦布尔", "sw_yisitanbuer.xml", "teq,ystbe")
        ,SubwayMapItem(IOSUtil.nsLocalizedString("Sydney", MyApplication.context), "sydney-map.png", "adly,xn")
        ,SubwayMapItem("巴西-里约热内卢", "sw_liyuereneilu.xml", "bx,lyrnl")
        ,SubwayMapItem("巴西-巴西利亚", "sw_baxiliya.xml", "bx,bxly")
        ,SubwayMapItem("巴西-圣保罗", "sw_shengbaoluo.xml", "bx,sbl")
    )

    /**
     * Ids follow list position: the two rail entries get 1 and 2, the empty entry 3, and "beijing"
     * 4. Inserting an entry shifts every id after it.
     */
    init {
        // Number the map entries sequentially, starting at 1
        var startId = 1
        // Runs once when the object is initialized; items added to subwayMaps later are not
        // numbered here.
        for (item in subwayMaps) {
            item.id = startId
            startId++
        }
    }

}
