/*
 * Immutable value needing only a heading: index and icon default to 0, and both visibility flags
 * default to true.
 */
package com.qualetra.qualetra.ui.common.ui

data class ListItem(
    val index: Int = 0,
    val heading: String,
    val icon: Int = 0,
    val isArrowVisible: Boolean = true,
    val rightText: String = "",
    val isDividerVisible: Boolean = true
)
