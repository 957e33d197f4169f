/*
 * Defines the graph navigation destinations as objects, each carrying a route string equal to its
 * own name.
 */
package com.qualetra.qualetra.ui.screens.graphs.navigation

/**
 * Because the class is sealed, a when over these objects can be exhaustive without an else branch.
 */
sealed class GraphsNavigationItem(val route: String) {

    data object GRAPHS : GraphsNavigationItem("GRAPHS")
    data object SEIZURE_AND_MEDICATION : GraphsNavigationItem("SEIZURE_AND_MEDICATION")
    data object SEIZURE_TYPE_AND_MEDICATION : GraphsNavigationItem("SEIZURE_TYPE_AND_MEDICATION")
    data object SEIZURE_TIME_OF_DAY : GraphsNavigationItem("SEIZURE_TIME_OF_DAY")
    data object SELECT_MONTH_YEAR : GraphsNavigationItem("SELECT_MONTH_YEAR")

}
