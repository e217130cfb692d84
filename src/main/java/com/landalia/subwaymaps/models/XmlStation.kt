/*
 * Station with map coordinates and an optional GPS position, offering a tap distance and an
 * address built from sid and the first ln entry.
 */
package com.landalia.subwaymaps.models

import android.graphics.Point
import kotlin.math.abs

class XmlStation {
    var lat: Double = 0.0
    var lng: Double = 0.0
    var x: Float = 0f
    var y: Float = 0f
    var sid: String = ""
    var ln: String = ""

    fun getDistanceToTap(point: Point): Float {
        // Manhattan distance: a tap at (10,5) against a station at (4,8) gives 6+3=9.
        return abs(point.x - x) + abs(point.y - y)
    }

    /** 获取这个站点 的地址,
     * 即 sid + "," + 这个站点所在的第一条线路 */
    fun getStationAddress(): String {
        val stationAddress = sid
        val lineNames  = ln.split("|,")
        return if (lineNames.isNotEmpty()) {
            "$stationAddress,${lineNames[0]}"
        } else { stationAddress}
    }

    fun hasGPS(): Boolean {
        // A position of exactly 0.0,0.0 counts as having no GPS.
        return lng != 0.0 || lat != 0.0
    }
}
