/*
 * Shows the Tibet route's local pages in a full-size WebView, which loads the view model's URL
 * once, when the factory creates the view.
 */
package com.landalia.subwaymaps.screens

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.landalia.subwaymaps.viewmodels.SubwayMapViewModel

/**
 * Showing another URL needs the view recreated.
 */
@Composable
fun LocalHtmlScreen(viewModel: SubwayMapViewModel) {
    // The local pages of the Tibet route.
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { WebView(it).apply { loadUrl(viewModel.getTiebetUrl()) } },
    )
}
