/*
 * Exposes one reassignable navigation event carrying an Int, and its injected constructor takes no
 * dependencies.
 */
package com.qualetra.qualetra.ui.screens.graphs

import androidx.lifecycle.ViewModel

import com.qualetra.qualetra.util.SingleLiveEvent

import javax.inject.Inject

class GraphViewModel @Inject constructor(

) : ViewModel() {
    var navigation = SingleLiveEvent<Int>()
}
