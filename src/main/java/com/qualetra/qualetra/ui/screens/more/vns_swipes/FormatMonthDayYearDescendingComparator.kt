/*
 * Compares two swipes by the sort value that the view model derives from each
 * Date_Time_Administered, and swaps the operands so the order runs descending.
 */
package com.qualetra.qualetra.ui.screens.more.vns_swipes

import com.qualetra.qualetra.repo.api.retrofit.vns.model.VNSSwipes

// Orders swipes by administration date, newest first
internal class FormatMonthDayYearDescendingComparator(
    private val vnsViewModel: VnsSwipesViewModel
) : java.util.Comparator<VNSSwipes> {
    /**
     * Example: if the sort values are 5 for o1 and 9 for o2, compareValues(9, 5) is positive, so
     * o2 (the one with 9) sorts first.
     */
    override fun compare(o1: VNSSwipes, o2: VNSSwipes): Int =
        compareValues(
            vnsViewModel.formatMonthDayYearSort(o2.Date_Time_Administered),
            vnsViewModel.formatMonthDayYearSort(o1.Date_Time_Administered)
        )
}
