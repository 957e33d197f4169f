/*
 * Immutable value: index and heading are required, while description, icon and both visibility
 * flags have defaults.
 */
package com.qualetra.qualetra.ui.common.ui

data class ListDoubleRevItem(
    val index: Int,
    val heading: String,
    val description: String = "",
    val icon: Int = 0,
    val iconVisible: Boolean = false,
    val isdividervisible: Boolean = true
)
