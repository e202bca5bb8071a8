package com.google.android.libraries.navigation.internal.laneaware

import com.google.android.libraries.navigation.internal.agt.ap_2
import com.google.android.libraries.navigation.internal.render.RenderablePolyline
import com.google.android.libraries.navigation.internal.render.RenderablePolylineBuilder
import com.google.android.libraries.navigation.internal.route.AdRoadStretch
import com.google.android.libraries.navigation.internal.traffic.JamStretchBuilder
import com.google.android.libraries.navigation.internal.traffic.RoadStretchBuilder
import com.google.android.libraries.navigation.internal.traffic.RoadTraffic
import com.google.android.libraries.navigation.internal.traffic.RouteTraffic
import com.google.android.libraries.navigation.internal.traffic.TrafficProblemBuilder

/**
 * Builder of [RenderablePolyline] objects for a [LaneAwareRoutePolyline]. Offsets and lengths of
 * the given stretches are mapped onto the lane-aware polyline.
 */
class LaneAwarePolylineBuilder internal constructor(private val routePolyline: LaneAwareRoutePolyline,) {
  private var builder: RenderablePolylineBuilder = TODO()


  /**
   * Maps an [offset] and a [length] onto the lane-aware polyline and returns the mapped offset and
   * the distance between the mapped start and end.
   */
  private fun toOffsetAndLength(offset: Int, length: Int): LaneAwareOffsetAndLength {
    // The end is mapped on its own, so the length is mapped end minus mapped start. For example,
    // offset 100 and length 50 mapped to 120 and 180 give length 60.
    val start = toOffset(offset)
    val end: Int = toOffset(offset + length)
    return LaneAwareOffsetAndLength(offsetMeters = start, lengthMeters = end
      - start)
  }

  /** Maps an offset in meters onto the lane-aware polyline. */
  private fun toOffset(meters: Int): Int {
    TODO()
  }

  /** Sets the problems for this object. */
  fun setTrafficProblemVisualizations(
    trafficProblems: List<RouteTraffic.TrafficProblem.TrafficProblemVisualization>
  ): LaneAwarePolylineBuilder {
    // Only the jam stretch offset and length are remapped; every other field comes from the copy.
    builder.setTrafficProblemVisualizations(trafficProblems.map {
      // Copies the message into a new builder.
      val problemBuilder = (it.a(ap_2.g_2.e, null) as ap_2.b_2).a(it)
      TrafficProblemBuilder.create(problemBuilder as RouteTraffic.TrafficProblem.TrafficProblemVisualization.Builder)
        .apply {
          val currentJamStretch = jamStretch
          // Copies the message into a new builder.
          val jamStretchBuilder = (currentJamStretch.a(ap_2.g_2.e, null) as ap_2.b_2).a(currentJamStretch)
          val jamBuilder = JamStretchBuilder.create(jamStretchBuilder as RouteTraffic.TrafficProblem.JamStretch.Builder)
          // Read before the setters, so both mapped values come from the original offset and
          // length.
          val current = jamBuilder.builder.b as RouteTraffic.TrafficProblem.JamStretch
          val offsetLength = toOffsetAndLength(offset = current.offset, length = current.length)
          jamBuilder.setOffset(offset = offsetLength.offsetMeters)
          jamBuilder.setLength(length = offsetLength.lengthMeters)
          // The problem stores a built JamStretch, so the edited one is rebuilt and set back.
          setJamStretch(jamBuilder.build())
        }
        .build()
    })
    // Returns this so setters can be chained before build.
    return this
  }

  /** Sets the traffic road stretches, mapped onto the lane-aware polyline. */
  fun setTrafficRoadStretches(
    roadStretches: List<RoadTraffic.TrafficStretches.TrafficRoadStretch>
  ): LaneAwarePolylineBuilder {
    builder.setTrafficRoadStretches(roadStretches.map {
      // Copies the message into a new builder.
      val stretchBuilder = (it.a(ap_2.g_2.e, null) as ap_2.b_2).a(it)
      RoadStretchBuilder.create(stretchBuilder as RoadTraffic.TrafficStretches.TrafficRoadStretch.Builder)
        .apply {
          // Inside apply, builder resolves to the RoadStretchBuilder's own builder, which is the
          // nearer receiver, not this class's RenderablePolylineBuilder.
          val current = builder.b as RoadTraffic.TrafficStretches.TrafficRoadStretch
          val offsetLength = toOffsetAndLength(offset = current.offset, length = current.length)
          setOffset(offset = offsetLength.offsetMeters)
          setLength(length = offsetLength.lengthMeters)
        }
        .build()
    })
    return this
  }

  /** Sets the [adRoadStretches], mapped onto the lane-aware polyline. */
  fun setAdRoadStretches(
    adRoadStretches: List<AdRoadStretch>
  ): LaneAwarePolylineBuilder {
    builder.setAdRoadStretches(
      adRoadStretches.map {
        // Both values come from one mapped pair, so the stretch keeps its mapped end.
        val offsetLength = toOffsetAndLength(offset = it.offset(), length = it.length())
        it.toBuilder().setOffset(offsetLength.offsetMeters).setLength(offsetLength.lengthMeters).build()
      })
    return this
  }

  /** Sets the visualization level of the built polyline. */
  fun setVisualizationLevel(level: Int): LaneAwarePolylineBuilder {
    // Passed through unmapped; only offsets and lengths go through toOffsetAndLength.
    builder.setVisualizationLevel(level)
    return this
  }

  /** Finalizes the building of the [RenderablePolyline] object. */
  fun build() = builder.build()
}
