/*
 * Lays out the map screen for the subway already chosen in the shared view model: a top bar with
 * its title, bottom tabs where the view model asks for them, a zoom button for the drawn maps, and
 * a body screen picked by the selected route. A tab tap goes to the view model, and its selected
 * index and screen then drive what recomposes here. The view model therefore has to be set up
 * before this screen opens.
 */
package com.landalia.subwaymaps.screens

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.landalia.subwaymaps.composeviews.MyTopAppBar
import com.landalia.subwaymaps.viewmodels.SubwayMapViewModel

@Composable
fun MapTabbarScreen(navController: NavHostController) {
    // The same activity-scoped view model as the main menu, which chose the subway before
    // navigating here.
    val viewModel = viewModel<SubwayMapViewModel>(
        viewModelStoreOwner = LocalContext.current as ComponentActivity
    )
    // Every slot reads the view model's state, and this composable keeps no state of its own.
    Scaffold(
        topBar = { MyTopAppBar(navController, viewModel.getSelectSubwayTitle()) },
        bottomBar = {
            if (viewModel.isNeedBottomBar()) {
                // Rebuilt from the view model's list on each recomposition, so the tabs follow the
                // chosen subway.
                NavigationBar {
                    // A tab's index is its position in navigationList, and both clickBottomTab and
                    // selectBottomBarIndex use that index.
                    viewModel.navigationList.forEachIndexed { index, item ->
                        NavigationBarItem(
                            selected = viewModel.selectBottomBarIndex == index,
                            onClick = { viewModel.clickBottomTab(index) },
                            icon = { Icon(painterResource(item.icon), contentDescription = item.title) },
                            label = { Text(item.title) },
                        )
                    }
                }
            }
        },
        floatingActionButton = {
            // Tap zoom for the drawn maps, beside pinch zoom.
            if (viewModel.selectScreen == Screen.MapXmlScreen.route || viewModel.selectScreen == Screen.MapImageScreen.route) {
                // Each tap steps containerScale by the view model's current factor, as
                // toggleContainerScale does.
                SmallFloatingActionButton(onClick = { viewModel.toggleContainerScale() }) {
                    Icon(Icons.Default.Search, contentDescription = "Zoom")
                }
            }
        },
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // Keyed on the tab, so each tab's screen starts anew and loads its own map.
            key(viewModel.selectBottomBarIndex) {
                // The route string picks the body, and a route that matches none of these shows
                // NullScreen.
                when (viewModel.selectScreen) {
                    Screen.MapXmlScreen.route -> MapXmlScreen(viewModel)
                    Screen.MapImageScreen.route -> MapImageScreen(viewModel)
                    Screen.MapPDFScreen.route -> MapPDFScreen(viewModel)
                    Screen.MapHtmlScreen.route -> MapHtmlScreen(viewModel)
                    Screen.JSSubwayScreen.route -> JSSubwayScreen(viewModel)
                    Screen.LocalHtmlScreen.route -> LocalHtmlScreen(viewModel)
                    else -> NullScreen()
                }
            }
        }
    }
}
