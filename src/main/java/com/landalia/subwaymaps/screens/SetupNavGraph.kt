/*
 * Builds the app's navigation graph, a NavHost that opens on the main menu and maps four routes to
 * their screens. Each screen gets the same controller, so it can navigate onward or back within
 * this graph.
 */
package com.landalia.subwaymaps.screens

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.landalia.commons.AboutMeScreen
import com.landalia.commons.PrivacyScreen

@Composable
fun SetupNavGraph(navHostController: NavHostController){
    // Forward moves slide toward the left and back (pop) moves slide toward the right, so going
    // back reverses the forward motion. All four transitions last 400 ms.
    NavHost(navController = navHostController,
        startDestination = Screen.MainMenuScreen.route,
        enterTransition = {slideIntoContainer(animationSpec = tween(400),towards = AnimatedContentTransitionScope.SlideDirection.Left)},
        exitTransition = {slideOutOfContainer(animationSpec = tween(400),towards = AnimatedContentTransitionScope.SlideDirection.Left)},
        popEnterTransition = {slideIntoContainer(animationSpec = tween(400),towards = AnimatedContentTransitionScope.SlideDirection.Right)},
        popExitTransition = {slideOutOfContainer(animationSpec = tween(400),towards = AnimatedContentTransitionScope.SlideDirection.Right)}) {
        composable(route = Screen.MainMenuScreen.route){
            MainMenuScreen(navHostController = navHostController)
        }
        composable(route = Screen.MapTabbarScreen.route){
            MapTabbarScreen(navController = navHostController)
        }
        // The about and privacy screens come from the shared commons package and receive the
        // controller like the app's own screens.
        composable(route = Screen.AboutMeScreen.route){
            AboutMeScreen(navHostController = navHostController)
        }
        composable(route = Screen.PrivacyScreen.route){
            PrivacyScreen(navHostController = navHostController)
        }
    }
}
