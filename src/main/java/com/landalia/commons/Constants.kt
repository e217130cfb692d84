/*
 * Shared constants: a package name string and padding with an 80 dp bottom inset.
 */
package com.landalia.commons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

const val packageName = "com.landalia.subwayMaps"
val myAdmobpadding = PaddingValues(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 80.dp)
