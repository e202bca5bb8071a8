/*
 * Sorts curated POIs by their distance field in ascending order.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import curated.CuratedPoi
import kotlin.comparisons.compareValues

class DistanceComparator : Comparator<CuratedPoi> {
    /**
     * compareValues gives a negative result when the first distance is smaller, so the smaller
     * distance sorts first.
     */
    override fun compare(
        firstPoi: CuratedPoi,
        secondPoi: CuratedPoi
    ): Int {
        // Nearest first.
        return compareValues(firstPoi.distance, secondPoi.distance)
    }
}
