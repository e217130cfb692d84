/*
 * Closed set of screen destinations, each a singleton data object carrying a route string.
 */
package com.landalia.subwaymaps.screens

sealed class Screen (val route:String) {
    /**
     * This route is the empty string, while every other route repeats its object's name.
     */
    data object NullScreen: Screen("")
    data object AboutMeScreen: Screen("AboutMeScreen")
    data object PrivacyScreen: Screen("PrivacyScreen")

    data object MainMenuScreen: Screen("MainMenuScreen")
    data object MapHtmlScreen: Screen("MapHtmlScreen")
    data object JSSubwayScreen: Screen("JSSubwayScreen")
    data object LocalHtmlScreen: Screen("LocalHtmlScreen")
    data object MapImageScreen: Screen("MapImageScreen")
    data object MapPDFScreen: Screen("MapPDFScreen")
    data object MapTabbarScreen: Screen("MapTabbarScreen")
    data object MapXmlScreen: Screen("MapXmlScreen")
}
