/*
 * Holds a single-delivery navigation event carrying an integer value.
 */
package com.qualetra.qualetra.ui.screens.more

import androidx.lifecycle.ViewModel

import com.qualetra.qualetra.util.SingleLiveEvent

class MoreViewModel: ViewModel() {
    var navigation = SingleLiveEvent<Int>()
}
