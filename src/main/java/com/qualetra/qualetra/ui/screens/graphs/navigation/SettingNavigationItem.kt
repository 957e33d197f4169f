/*
 * Gives the login and setting destinations as objects whose route strings equal their names.
 */
package com.qualetra.qualetra.ui.screens.graphs.navigation

sealed class SettingNavigationItem(val route: String){
    data object LOGIN : SettingNavigationItem("LOGIN")
    data object SETTING : SettingNavigationItem("SETTING")
}
