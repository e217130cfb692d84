/*
 * Shows an about page: a top bar built from the navigation controller, above a scrolling column
 * that holds one classic TextView showing an HTML string resource with the app's version filled
 * in. The HTML is parsed into styled text once per composition, the theme's text color is read in
 * composition scope, and AndroidView hands both to the view, the color when it is created and the
 * text on each update.
 */
package com.landalia.commons

import android.content.Context
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.navigation.NavHostController
import com.landalia.subwaymaps.BuildConfig
import com.landalia.subwaymaps.R
import com.landalia.subwaymaps.composeviews.MyTopAppBar

@Composable
fun AboutMeScreen(
    navHostController: NavHostController
) {
    // The version token is replaced before HTML parsing, so the inserted text is styled like its
    // surroundings; with version name 2.3 and code 15 the token becomes "2.3 _ 15". Compact mode
    // separates block elements with single line breaks.
    val detailSpannable = HtmlCompat.fromHtml(
        stringResource(R.string.app_detail).replace(
            "<package_version>",
            "${BuildConfig.VERSION_NAME} _ ${BuildConfig.VERSION_CODE}"
        ),
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )
    // Read here because the theme's color scheme is only reachable inside composition, while the
    // factory lambda below runs as plain code.
    val textColor = MaterialTheme.colorScheme.onBackground
    Scaffold(
        topBar = {
            MyTopAppBar(navHostController, title = stringResource(R.string.about))
        },
        content = { paddingValues ->
            Surface(
                modifier = Modifier
                    .padding(paddingValues)
                    .background(MaterialTheme.colorScheme.background),
                content = {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(
                            horizontal = 16.dp,
                            vertical = 32.dp
                        ),
                        content = {
                            item {
                                // Keyed on textColor, so the same factory lambda is kept across
                                // recompositions until the theme color changes.
                                val factory = remember(textColor) {
                                    { context: Context ->
                                        TextView(context).apply {
                                            this.setTextColor(textColor.toArgb())
                                        }
                                    }
                                }
                                // The text is set in update rather than in the factory, so a
                                // recomposition that parses a new string pushes it into the
                                // existing view.
                                AndroidView(
                                    factory = factory,
                                    update = { textView ->
                                        textView.text = detailSpannable
                                    }
                                )
                            }
                        }
                    )
                }
            )
        }
    )
}
