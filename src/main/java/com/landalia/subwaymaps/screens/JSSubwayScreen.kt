package com.landalia.subwaymaps.screens

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.landalia.subwaymaps.viewmodels.SubwayMapViewModel

@Composable
fun JSSubwayScreen(viewModel: SubwayMapViewModel) {
    // The Baidu or AMap page for the selected city, whose scripts draw the online subway map.
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = {
            WebView(it).apply {
                settings.javaScriptEnabled = true
                loadDataWithBaseURL(null, viewModel.getJSHtml(), "text/html", "utf-8", null)
            }
        },
    )
}
