/*
 * A sealed set of navigation destinations, each carrying its route string. The strings equal the
 * names of the Screen enum constants.
 */
package com.qualetra.qualetra.ui.navigation

sealed class NavigationItem(val route : String) {
	data object DoNothing : NavigationItem("NOTING")
	data object Events : NavigationItem("EVENTS")
	data object Sync : NavigationItem("SYNC")
	data object QuickCapture : NavigationItem("QUICK_CAPTURE")
	data object Graphs : NavigationItem("GRAPHS")
	data object More : NavigationItem("MORE")
}
