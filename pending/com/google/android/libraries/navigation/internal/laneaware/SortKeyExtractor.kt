package com.google.android.libraries.navigation.internal.laneaware

/** Extracts the distance from the coordinate of a [PolylinePosition] as its sort key. */
internal object SortKeyExtractor : (PolylinePosition) -> Comparable<*> {
  /**
   * Only the distance is the key; positions at different coordinates with equal distance sort as
   * equal.
   */
  override operator fun invoke(position: PolylinePosition): Comparable<*> = getSortKey(position)

  private fun getSortKey(positionAtCoordinate: PolylinePosition): Comparable<*> =
    positionAtCoordinate.distanceFromCoordinateMeters
}
