/*
 * A click handler that serializes the bound swipe to JSON using MoshiParser's toJson extension. It
 * passes that string to the navigation callback.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes

import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes
import com.qualetra.qualetra.util.moshi.MoshiParser

internal class NavigateToDetailsAction(
    private val onNavigateToDetails: (String) -> Unit,
    private val item: VNSSwipes
) : () -> Unit {
    override fun invoke() {
        onNavigateToDetails(with(MoshiParser) { item.toJson() })
    }
}
