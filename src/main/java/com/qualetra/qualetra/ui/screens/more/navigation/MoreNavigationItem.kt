/*
 * Wraps each Screen constant in a typed object that carries its route string.
 */
package com.qualetra.qualetra.ui.screens.more.navigation

/**
 * Each object passes its Screen constant's name as its route, so routes equal the enum names:
 * RESCUE_MEDS routes to "RESCUE_MEDS", and renaming a constant changes its route.
 */
sealed class MoreNavigationItem(val route: String) {
    data object RESCUE_MEDS : MoreNavigationItem(Screen.RESCUE_MEDS.name)
    data object RESCUE_MEDS_DETAILS : MoreNavigationItem(Screen.RESCUE_MEDS_DETAILS.name)
    data object VNS_USAGE : MoreNavigationItem(Screen.VNS_USAGE.name)
    data object VNS_USAGE_DETAILS : MoreNavigationItem(Screen.VNS_USAGE_DETAILS.name)
    data object HELP : MoreNavigationItem(Screen.HELP.name)
    data object SETTINGS : MoreNavigationItem(Screen.SETTINGS.name)
    data object PRIVACY_POLICY : MoreNavigationItem(Screen.PRIVACY_POLICY.name)
    data object TERMS_OF_SERVICE : MoreNavigationItem(Screen.TERMS_OF_SERVICE.name)
    data object MORE : MoreNavigationItem(Screen.MORE.name)
    data object OTHER : MoreNavigationItem(Screen.OTHER.name)
}
