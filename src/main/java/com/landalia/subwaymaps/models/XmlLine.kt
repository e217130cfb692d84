/*
 * Holds a line's fields and an ordered, mutable station list. addStation appends without checking
 * for duplicates, so the list keeps the order in which stations were added.
 */
package com.landalia.subwaymaps.models

class XmlLine {
    var loop: Boolean = false
    var n: Int = 0

    var lid: String = ""
    var lb: String = ""
    var slb: String = ""
    var lc: String = ""
    var lbx = 0f
    var lby = 0f
    var lbr = 0f

    var stations: MutableList<XmlPoint> = mutableListOf()

    fun addStation(station: XmlPoint) {
        stations.add(station)
    }
}
