/*
 * Holds a page title and its path as one immutable value.
 */
package com.qualetra.qualetra.ui.screens.more.details

data class WebPageData(val title: String, val path: String)
