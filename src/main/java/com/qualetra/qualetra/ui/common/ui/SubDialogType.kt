/*
 * Enumerates four fixed constants, with NONE alongside three sub-dialog kinds.
 */
package com.qualetra.qualetra.ui.common.ui

enum class SubDialogType {
    EDIT_TEXT, SCROLL_OPTION, LIST_OPTION, NONE
}
