package com.landalia.subwaymaps.viewmodels

/**
 * One bottom tab of the map screen: its label, its icon resource, the route of the screen it
 * shows and the map that screen loads.
 */
data class NavigationItem(val title: String, val icon: Int, val screen: String, val map: String)
