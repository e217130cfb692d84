/*
 * Shows the privacy policy in a Scaffold whose top bar receives the NavHostController, rendering a
 * raw HTML resource in a WebView embedded through AndroidView.
 */
package com.landalia.commons

import android.webkit.WebView
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.landalia.subwaymaps.R
import com.landalia.subwaymaps.composeviews.MyTopAppBar

@Composable
fun PrivacyScreen(navHostController: NavHostController) {
    // Captured here so the raw resource can be read inside the update block.
    val context = LocalContext.current
    Scaffold(
        topBar = { MyTopAppBar(navHostController, stringResource(id = R.string.privacy)) }
    ) {
        Surface(
            modifier = Modifier.padding(it)
        ) {
            // update runs on first composition and on each recomposition, rereading the resource
            // and reloading the page every time; use closes the reader and stream, and the null
            // arguments leave WebView defaults such as HTML content type.
            AndroidView(
                factory = { WebView(it) },
                update = {
                    // Read the raw HTML resource into a string
                    val inputStream = context.resources.openRawResource(R.raw.privacyandroid)
                    val content = inputStream.bufferedReader().use { reader -> reader.readText() }
                    it.loadDataWithBaseURL(
                        null, content, null, null, null
                    )
                }
            )
        }
    }
}
