/*
 * Empty ViewModel with no state or methods of its own.
 */
package com.qualetra.qualetra.ui.screens.quick_capture

import androidx.lifecycle.ViewModel

class QuickCaptureViewModel : ViewModel() {

}
