package com.galletor.reprime.ui.home.navigation.fragment

import nearby.CuratedPoi
import kotlin.comparisons.compareValues

class DistanceComparator : Comparator<CuratedPoi> {
    override fun compare(
        firstPoi: CuratedPoi,
        secondPoi: CuratedPoi
    ): Int {
        // Nearest first; compareValues treats a null distance as smaller than any value.
        return compareValues(firstPoi.distance, secondPoi.distance)
    }
}
