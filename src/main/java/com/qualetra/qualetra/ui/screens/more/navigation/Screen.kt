/*
 * Lists the screen names whose text forms serve as navigation routes.
 */
package com.qualetra.qualetra.ui.screens.more.navigation

enum class Screen {
    RESCUE_MEDS,
    RESCUE_MEDS_DETAILS,
    VNS_USAGE,
    VNS_USAGE_DETAILS,
    HELP,
    SETTINGS,
    PRIVACY_POLICY,
    TERMS_OF_SERVICE,
    MORE,
    OTHER
}
