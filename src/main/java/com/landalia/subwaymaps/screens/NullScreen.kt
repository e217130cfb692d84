/*
 * Composable that shows only the text "NullScreen" with default styling.
 */
package com.landalia.subwaymaps.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun NullScreen() {
    Text("NullScreen")
}
