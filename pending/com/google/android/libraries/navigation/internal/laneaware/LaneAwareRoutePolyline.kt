/*
 * Represents a route as a polyline that RouteModel and PathSource callers query by route location
 * or by distance. It also supplies the lane list that defaultTrafficProblems turns into lane-aware
 * fragment polylines. LaneAwarePolylineBuilder holds one to place traffic and ad stretches.
 */
package com.google.android.libraries.navigation.internal.laneaware

import com.google.android.libraries.geo.mapcore.api.model.GeoPoint
import com.google.android.libraries.geo.mapcore.api.model.GeometryModel
import com.google.android.libraries.geo.mapcore.api.model.Polyline
import com.google.android.libraries.navigation.internal.path.PathSource
import com.google.android.libraries.navigation.internal.route.RouteLocation
import com.google.android.libraries.navigation.internal.route.RouteModel

/** Expresses a polyline where Lane Aware stuff can be attached. */
class LaneAwareRoutePolyline : RouteModel, PathSource {
  override fun segmentIndexOf(location: RouteLocation?): Int {
    TODO()
  }
  override fun positionOf(location: RouteLocation?): PolylinePosition? {
    TODO()
  }
  override fun pointOf(location: RouteLocation?): GeoPoint {
    TODO()
  }
  override fun isValid(): Boolean {
    TODO()
  }
  /**
   * equals and hashCode are overridden together and must stay consistent, so that equal polylines
   * hash alike in sets and maps.
   */
  override fun equals(other: Any?): Boolean {
    TODO()
  }
  override fun hashCode(): Int {
    TODO()
  }
  override fun positionAtDistance(distanceMeters: Double): PolylinePosition? {
    TODO()
  }
  override fun subPolyline(startDistanceMeters: Double, endDistanceMeters: Double): Polyline? {
    TODO()
  }
  override fun displayPolyline(): Polyline? {
    TODO()
  }
  override fun geometry(): GeometryModel? {
    TODO()
  }
  override fun polyline(): Polyline? {
    TODO()
  }


  companion object {
    /**
     * Sits in the companion and takes no instance state. defaultTrafficProblems calls it through
     * the class name, so it yields the same lanes whichever polyline it is read on.
     */
    fun getLanes(): List<LaneAwarePoi> {
      TODO()
    }
  }
}
