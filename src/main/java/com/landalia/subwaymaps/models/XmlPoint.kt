/*
 * Mutable holder for one point's fields. Every field has a default value, so a new instance can be
 * used before any field is assigned.
 */
package com.landalia.subwaymaps.models

class XmlPoint {

    var dx: Float = 0f
    var dy: Float = 0f

    var hasGPS: Boolean = false

    var int: Int = 0
    var rc: Boolean = false

    var rx: Float = 0f
    var ry: Float = 0f

    var st: Boolean = false
    var x: Float = 0f
    var y: Float = 0f

    var sid: String = ""
    var lb: String = ""
    var ex: Boolean = true
    var iu: Boolean = true
    var slb: Boolean = true

    var ln: String = ""
}
