/*
 * Header settings: a required title, with right text, icons, callbacks and back-button visibility
 * optional and defaulting to null, zero or false.
 */
package com.qualetra.qualetra.ui.common.header

data class HeaderModel(
    val title: String,
    val backButtonVisibility: Boolean = false,
    val rightTitle: String? = null,
    val rightIcon: Int = 0,
    val backButtonClick: (()->Unit)? = null,
    val rightTextClick: (()->Unit)? = null,
    val topRightIcon: Int = 0,
    val topRightTextClick: (()->Unit)? = null,
    val description: String = ""
)
