/*
 * Name, map and tag decide equality; id, a body var starting at 0, does not.
 */
package com.landalia.subwaymaps.models

data class SubwayMapItem(val name: String, val map: String, val tag: String) {
    var id: Int = 0
}
