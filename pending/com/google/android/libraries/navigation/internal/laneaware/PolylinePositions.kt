package com.google.android.libraries.navigation.internal.laneaware

import com.google.android.libraries.geo.mapcore.api.model.Polyline

/**
 * Locates a position in a polyline, [distanceFromCoordinateMeters] away from the coordinate at
 * [coordinateIndex]. Positive values move the position towards the end of the polyline, negative
 * values towards its start, possibly into other segments.
 *
 * @param coordinateIndex index in the polyline to search from.
 *
 * @param distanceFromCoordinateMeters how much additional distance should be moved in the polyline.
 * @return the location of the distance in the route, or null if it's not in the route
 */
fun Polyline.positionAt(coordinateIndex: Int, distanceFromCoordinateMeters: Double): PolylinePosition? =
  PolylinePosition.locatePosition(this, coordinateIndex, distanceFromCoordinateMeters)

/**
 * !! throws NullPointerException whenever locatePosition returns null for this polyline.
 */
fun Polyline.startPosition(): PolylinePosition =
  PolylinePosition.locatePosition(this, 0, 0.0)!!

/**
 * The last point index is size / 2 - 1, since coordinates hold two values per point.
 */
fun Polyline.endPosition(): PolylinePosition =
  PolylinePosition.locatePosition(this, coordinates.size / 2 - 1, 0.0)!!
