/*
 * Names the setting and login screens, spelled the same as the SettingNavigationItem routes.
 */
package com.qualetra.qualetra.ui.screens.graphs.navigation

enum class Setting {
    SETTING,
    LOGIN
}
