/*
 * Names the graph screens, and each constant is spelled the same as a GraphsNavigationItem route.
 */
package com.qualetra.qualetra.ui.screens.graphs.navigation

enum class Screen {
    SEIZURE_AND_MEDICATION,
    SEIZURE_TYPE_AND_MEDICATION,
    SEIZURE_TIME_OF_DAY,
    SELECT_MONTH_YEAR,
    GRAPHS
}
