/*
 * A shared lambda with no parameters whose call has no effect.
 */
package com.qualetra.qualetra.ui.screens.more.rescue_meds

internal val AddRescueMedsNoOp: () -> Unit = {}
