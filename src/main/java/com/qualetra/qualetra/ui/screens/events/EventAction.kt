/*
 * Defines three fixed action values used within the events screen package.
 */
package com.qualetra.qualetra.ui.screens.events

enum class EventAction {
    EVENT,
    EVENT_DETAILS,
    EDIT_EVENT_DETAILS,
}
