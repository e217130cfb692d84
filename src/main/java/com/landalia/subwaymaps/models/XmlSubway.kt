/*
 * Collects the lines and the map's coordinate bounds. addStation attaches a point to the last
 * added line, so without a prior addLine the point is dropped.
 */
package com.landalia.subwaymaps.models

import kotlin.math.abs

class XmlSubway {

    var c: String = ""
    var cid: String = ""
    var lines: MutableList<XmlLine> = mutableListOf()

    var maxX = 0f
    var maxY = 0f
    var minX = 0f
    var minY = 0f

    var n = 0

    /**
     * Adds a margin of 60 on each side: minX -50 and maxX 200 give 50+200+120=370.
     */
    val width: Float
        get() = abs(minX) + abs(maxX) + 120

    val height: Float
        get() = abs(minY) + abs(maxY) + 120

    val tx: Float
        get() = abs(minX) + 60

    val ty: Float
        get() = abs(minY) + 60

    fun addLine(line: XmlLine) {
        lines.add(line)
    }

    fun addStation(station: XmlPoint) {
        lines.lastOrNull()?.addStation(station)
    }
}
