/*
 * Composable that takes the map view model; its body emits no UI.
 */
package com.landalia.subwaymaps.screens

import androidx.compose.runtime.Composable
import com.landalia.subwaymaps.viewmodels.SubwayMapViewModel

@Composable
fun MapPDFScreen(viewModel: SubwayMapViewModel) {
}
