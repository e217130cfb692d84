/*
 * Builds the app's main menu: a top bar with two navigation actions, a search field, a list of
 * subway maps, and an ad banner. State lives in an activity-scoped SubwayMapViewModel. Typing in
 * SearchView writes into viewModel.textState, and a LaunchedEffect keyed on that value calls
 * viewModel.search. The list is built from viewModel.subwayMaps. Tapping a row first calls
 * setupSubway and then navigates to the map screen.
 */
package com.landalia.subwaymaps.screens

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.landalia.commons.AdMobBannerView
import com.landalia.subwaymaps.R
import com.landalia.subwaymaps.models.SubwayMapItem
import com.landalia.subwaymaps.viewmodels.SubwayMapViewModel

/**
 * The Scaffold hands its inner padding to MainContentView, which applies it so the list starts
 * below the top bar instead of behind it.
 */
@Composable
fun MainMenuScreen(navHostController: NavHostController) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { MyTopAppBar(navHostController) },
        content = { MainContentView(navHostController, it) },
    )
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun MyTopAppBar(navHostController: NavHostController) {
    // A plain TopAppBar styled with the center-aligned color defaults, with only the container
    // color overridden. Each action button pushes a fixed route onto the back stack.
    TopAppBar(
        title = { Text(text = stringResource(R.string.app_name)) },
        actions = {
            IconButton(
                onClick = { navHostController.navigate(Screen.AboutMeScreen.route) },
                content = { Icon(Icons.Default.Person, contentDescription = "AboutMeScreen") },
            )
            IconButton(
                onClick = { navHostController.navigate(Screen.PrivacyScreen.route) },
                content = { Icon(Icons.Default.Info, contentDescription = "PrivacyScreen") },
            )
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer
        ),
    )
}

/**
 * The view model lookup casts LocalContext.current to ComponentActivity, so this composable must
 * run in a composition whose context is itself a ComponentActivity; otherwise the cast throws.
 */
@Composable
private fun MainContentView(navHostController: NavHostController, paddingValues: PaddingValues) {
    // Scoped to the activity so the selection is shared with other screens
    val viewModel = viewModel<SubwayMapViewModel>(
        viewModelStoreOwner = LocalContext.current as ComponentActivity
    )
    // The key is the whole TextFieldValue, not just its text. A cursor or selection change
    // therefore also restarts the effect and repeats the search with the same text, cancelling any
    // run still in progress. On first composition it runs once with the current text, for example
    // an empty string.
    LaunchedEffect(key1 = viewModel.textState.value) {
        viewModel.search(viewModel.textState.value.text)
    }
    Surface(
        modifier = Modifier.padding(paddingValues)
    ) {
        // AdMobBannerView is drawn after the Column in this Box, so it overlaps the list instead
        // of taking space from it. It sits at the top start unless the banner sets its own
        // alignment.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxSize()
            ) {
                SearchView(viewModel.textState)

                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    contentPadding = PaddingValues(8.dp)
                ) {
                    // Each entry becomes one positional lazy item. An entry with an empty map
                    // renders the board description text instead of a clickable row, so it can
                    // never be selected.
                    viewModel.subwayMaps.forEach { menuItem ->
                        if (menuItem.map.isEmpty()) {
                            item {
                                Text(
                                    text = stringResource(R.string.description_id_inapp_board),
                                    style = MaterialTheme.typography.bodySmall,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier.fillMaxWidth()
                                )
                            }
                        } else {
                            item {
                                // The order matters: the tapped item is stored in the shared view
                                // model before the route changes.
                                MenuItemView(menuItem) {
                                    viewModel.setupSubway(it)
                                    navHostController.navigate(Screen.MapTabbarScreen.route)
                                }
                            }
                        }
                    }

                    // The footer text is added after every entry, so it appears even when the list
                    // is empty.
                    item {
                        Text(
                            text = stringResource(R.string.description_id_inapp),
                            style = MaterialTheme.typography.bodySmall,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }

            AdMobBannerView()
        }
    }
}

/**
 * The whole padded row is the click target, and it passes back the same item it was given.
 * weight(1f) lets the name take the width left after the 32 dp icon, so long names wrap instead of
 * pushing past the row.
 */
@Composable
fun MenuItemView(menuItem: SubwayMapItem, onClick: (SubwayMapItem) -> Unit) {
    val name = menuItem.name
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()
            .clickable { onClick(menuItem) }
    ) {
        // Tinting with onBackground recolors the single-color drawable to match the current theme.
        Image(
            painter = painterResource(id = R.drawable.baseline_subway_48),
            contentDescription = "menuItem",
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground),
            modifier = Modifier.size(32.dp),
        )
        Text(
            text = name,
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f)
        )
    }
}

/**
 * The field writes straight into the caller's MutableState. For textState, that write is what
 * re-keys the LaunchedEffect in MainContentView and triggers a new search.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun SearchView(state: MutableState<TextFieldValue>) {
    TextField(
        value = state.value,
        onValueChange = { value: TextFieldValue ->
            state.value = value
        },
        modifier = Modifier.fillMaxWidth(),
        textStyle = MaterialTheme.typography.bodyMedium,
        leadingIcon = {
            Icon(
                Icons.Default.Search,
                contentDescription = "",
                modifier = Modifier.padding(15.dp)
            )
        },
        trailingIcon = {
            if (state.value != TextFieldValue("")) {
                // The clear button appears only while the value differs from an empty
                // TextFieldValue. Pressing it resets both text and selection, which changes the
                // effect key and reruns the search with an empty string.
                IconButton(
                    onClick = {
                        state.value = TextFieldValue("")
                    }
                ) {
                    Icon(
                        Icons.Default.Close,
                        contentDescription = "",
                        modifier = Modifier.padding(15.dp)
                    )
                }
            }
        },
        singleLine = true,
        shape = RectangleShape,
        colors = TextFieldDefaults.colors(
            focusedTextColor = contentColorFor(MaterialTheme.colorScheme.background),
            focusedIndicatorColor = Color.Green,
            unfocusedIndicatorColor = Color.Green,
            disabledIndicatorColor = Color.Gray,
            errorIndicatorColor = Color.Red
        )
    )
}
