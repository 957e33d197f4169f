/*
 * Immutable value where date, type and seizurelength must be passed, while index and the three
 * icon fields default to 0.
 */
package com.qualetra.qualetra.ui.common.ui

data class ListImageItem(
    val index: Int = 0,
    val date: String,
    val type: String,
    val seizurelength: String,
    val tvicon: Int = 0,
    val rescueicon: Int = 0,
    val vnsicon: Int = 0
)
