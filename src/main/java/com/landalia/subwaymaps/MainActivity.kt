/*
 * Sets up the app's only activity: it passes the activity to u6e6u6d6u6e6.init, starts AdMob setup
 * in a coroutine so onCreate can continue, and then builds the Compose screen with the navigation
 * graph inside the app theme.
 */
package com.landalia.subwaymaps

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.landalia.commons.AdMobManager
import com.landalia.subwaymaps.screens.SetupNavGraph
import com.landalia.subwaymaps.ui.theme.SubwaymapsTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import u6e6u6d6u6eb.u6e6u6d6u6eb.u6e6u6d6u6e8.u6e6u6d6u6e6

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // This call runs before super.onCreate, so it gets the activity before the framework
        // restores saved state.
        u6e6u6d6u6e6.init(this)
        super.onCreate(savedInstanceState)
        // This scope is not tied to the activity's lifecycle, so the launched job is not cancelled
        // when the activity is destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            // Set up AdMob on a background thread.
            AdMobManager.setup(this@MainActivity)
        }
        setContent {
            SubwaymapsTheme {
                // The controller is remembered, so the same instance survives recomposition.
                val navHostController = rememberNavController()
                SetupNavGraph(navHostController = navHostController)
            }
        }
    }
}
