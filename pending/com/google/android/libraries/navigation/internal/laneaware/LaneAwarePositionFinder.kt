package com.google.android.libraries.navigation.internal.laneaware

import com.google.android.libraries.geo.mapcore.api.model.GeoPoint
import com.google.android.libraries.geo.mapcore.api.model.Polyline

/**
 * Position-finder working with [PolylinePosition] on a [Polyline]. A position is found by starting
 * at a coordinate of the polyline and moving a distance along its segments.
 */
internal class LaneAwarePositionFinder {
  /**
   * Locates the [PolylinePosition] [distanceFromCoordinateMeters] away from the coordinate at
   * [coordinateIndex].
   */
  fun locatePosition(
    polyline: Polyline, coordinateIndex: Int, distanceFromCoordinateMeters: Double
  ): PolylinePosition? {
    return polyline.findPosition(coordinateIndex, distanceFromCoordinateMeters)
  }

  /**
   * Locates the [PolylinePosition] away from the coordinate at [coordinateIndex] by
   * [distanceFractionFromCoordinate] times the length of the segment next to that coordinate.
   */
  fun locateFraction(
    polyline: Polyline,
    coordinateIndex: Int,
    distanceFractionFromCoordinate: Double
  ): PolylinePosition? {
    val coordinates = polyline.coordinates
    // coordinates holds two values per point, so size / 2 is the point count, and a segment needs
    // two points.
    if (coordinates.size / 2 < 2) {
      return null
    }
    if (coordinateIndex >= 0 && coordinateIndex < coordinates.size / 2) {
      return polyline.findPosition(
        coordinateIndex, distanceFractionFromCoordinate * when {
          // The last point has no next segment, so the fraction scales the one before it. For
          // example, 0.5 of 200 m gives 100 m.
          coordinateIndex < coordinates.size / 2 - 1 ->
            GeoPoint.distanceMeters(polyline.points()[coordinateIndex] as GeoPoint, polyline.points()[coordinateIndex + 1] as GeoPoint)
          else ->
            GeoPoint.distanceMeters(polyline.points()[coordinateIndex] as GeoPoint, polyline.points()[coordinateIndex - 1] as GeoPoint)
        })
    }
    return null
  }

  /**
   * Host search method. See [locatePosition] for a description of the arguments. Returns null if
   * the polyline has fewer than two points or [coordinateIndex] is out of range.
   */
  private fun Polyline.findPosition(
    coordinateIndex: Int, distanceToReach: Double
  ): PolylinePosition? {
    if (coordinates.size / 2 < 2) {
      return null
    }
    if (coordinateIndex < 0) {
      return null
    }
    if (coordinateIndex >= coordinates.size / 2) {
      return null
    }
    var i = coordinateIndex

    // The last coordinate starts no segment, so measure from the one before it.
    var d = distanceToReach
    // Example: last index 4, d -30 and segment 3 of 100 m give index 3 and d 70.
    if (i == coordinates.size / 2 - 1) {
      d += segmentLengthMeters(--i).toDouble()
    }
    // Stops at index 0, so a distance before the start stays negative there.
    while (i > 0 && d < 0) {
      i--
      d += segmentLengthMeters(i).toDouble()
    }

    // Moves forward while the distance covers the whole current segment.
    while (i < coordinates.size / 2 - 2 && d >= segmentLengthMeters(i).toDouble()) {
      d -= segmentLengthMeters(i).toDouble()
      i++
    }
    // The forward walk stops at the last segment, so d can exceed that segment's length; the
    // result is not clamped.
    return PolylinePosition(i, d, this)
  }
}
