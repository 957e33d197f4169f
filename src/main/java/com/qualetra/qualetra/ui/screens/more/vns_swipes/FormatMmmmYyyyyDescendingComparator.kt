/*
 * Sorts section keys by the time value that the view model parses from each key, with the
 * arguments swapped so that later times come first.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes

// Orders month/year section keys newest first
internal class FormatMmmmYyyyyDescendingComparator(
    private val vnsViewModel: VnsSwipesViewModel
) : java.util.Comparator<String?> {
    /**
     * A null key is turned into the text "null" by Kotlin's nullable toString before it is parsed.
     */
    override fun compare(o1Key: String?, o2Key: String?): Int =
        compareValues(
            vnsViewModel.formatMMMMyyyyToTime(o2Key.toString()),
            vnsViewModel.formatMMMMyyyyToTime(o1Key.toString())
        )
}
