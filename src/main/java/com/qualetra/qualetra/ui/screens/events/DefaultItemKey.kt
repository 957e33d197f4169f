package com.qualetra.qualetra.ui.screens.events

// Default key for lazy list items: no explicit key.
internal object DefaultItemKey : (Any?) -> Any? {
    /**
     * The argument is an item, despite its name; returning null gives no explicit key.
     */
    override fun invoke(index: Any?): Any? = null
}
