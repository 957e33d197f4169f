/*
 * Defines the three route strings of the event screens, each held by a sealed-class object.
 */
package com.qualetra.qualetra.ui.screens.events

sealed class EventsNavigationItem (val route: String) {
    data object EVENT : EventsNavigationItem(route = "EVENT")
    data object EVENT_DETAILS : EventsNavigationItem(route = "EVENT_DETAILS")
    data object EDIT_EVENT_DETAILS: EventsNavigationItem(route = "EDIT_EVENT_DETAILS")
}
