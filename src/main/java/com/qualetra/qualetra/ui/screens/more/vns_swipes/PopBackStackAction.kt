/*
 * A callable handler that pops the top destination off the given NavController's back stack.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes

import androidx.navigation.NavController

internal class PopBackStackAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
