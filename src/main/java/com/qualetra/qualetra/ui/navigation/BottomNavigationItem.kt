/*
 * Describes one bottom-bar tab as a label, an icon, a selected icon and the route string it opens.
 * The list builder reads its strings and drawables from resources, so it must run during
 * composition, and it takes each tab's route from NavigationItem.
 */
package com.qualetra.qualetra.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.qualetra.qualetra.R

/**
 * Every field has a default, so an empty instance can be created just to reach the composable
 * member functions below.
 */
data class BottomNavigationItem(
	val label : String = "",
	val icon : Painter? = null,
	val selectedIcon : Painter? = null,
	val route : String = ""
) {
	@Composable
	fun bottomNavigationItems() : List<BottomNavigationItem> {
		// Builds five tabs in a fixed order. The icon fields are nullable, but every entry here
		// sets both of them.
		return listOf(
			BottomNavigationItem(
				label = stringResource(id = R.string.events),
				icon = painterResource(id = R.drawable.event_icon),
				selectedIcon = painterResource(id = R.drawable.event_icon_selected),
				route = NavigationItem.Events.route,
			),
			BottomNavigationItem(
				label = stringResource(id = R.string.sync),
				icon = painterResource(id = R.drawable.sync_icon),
				selectedIcon = painterResource(id = R.drawable.sync_icon_selected),
				route = NavigationItem.Sync.route,
			),
			BottomNavigationItem(
				label = stringResource(id = R.string.quick_capture),
				icon = painterResource(id = R.drawable.camera_launch),
				selectedIcon = painterResource(id = R.drawable.capture_icon_selected),
				route = NavigationItem.QuickCapture.route,
			),
			BottomNavigationItem(
				label = stringResource(id = R.string.graphs),
				icon = painterResource(id = R.drawable.graph_icon),
				selectedIcon = painterResource(id = R.drawable.graph_icon_selected),
				route = NavigationItem.Graphs.route,
			),
			BottomNavigationItem(
				label = stringResource(id = R.string.more),
				icon = painterResource(id = R.drawable.more_horiz),
				selectedIcon = painterResource(id = R.drawable.more_horiz_selected),
				route = NavigationItem.More.route,
			),
		)
	}

	/**
	 * Turns a drawable resource id into a Painter. Like painterResource, it only works inside
	 * composition.
	 */
	@Composable
	fun setIcon(id : Int) : Painter {
		return painterResource(id = id)
	}
}
