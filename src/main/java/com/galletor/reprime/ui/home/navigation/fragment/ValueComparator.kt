package com.galletor.reprime.ui.home.navigation.fragment

import curated.CuratedPoi

/** Orders curated POIs by their rating. */
class ValueComparator<T> : Comparator<Any?> {
	/**
	 * Both arguments must be non-null CuratedPoi instances, or the cast throws.
	 */
	override fun compare(o1: Any?, o2: Any?): Int {
		return compareValues(
			(o1 as CuratedPoi).rating,
			(o2 as CuratedPoi).rating
		)
	}
}
