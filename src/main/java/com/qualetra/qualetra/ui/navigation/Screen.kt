/*
 * An enum whose constant names match the NavigationItem route strings.
 */
package com.qualetra.qualetra.ui.navigation

enum class Screen {
	EVENTS,
	SYNC,
	QUICK_CAPTURE,
	GRAPHS,
	MORE,
	NOTING,
}
