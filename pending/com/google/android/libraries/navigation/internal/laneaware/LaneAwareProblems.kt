package com.google.android.libraries.navigation.internal.laneaware

import com.google.android.libraries.navigation.internal.render.RenderablePolyline
import com.google.android.libraries.navigation.internal.render.RenderablePolylineType
import com.google.android.libraries.navigation.internal.render.RenderablePolylines
import com.google.android.libraries.navigation.internal.travel.TravelMode

/** One lane-aware fragment polyline per lane. */
val LaneAwareRoutePolyline.defaultTrafficProblems: List<RenderablePolyline>
  get() = LaneAwareRoutePolyline.getLanes().map { lane ->
    RenderablePolylines.builder(lane.polyline(), TravelMode.DRIVE)
      .setType(RenderablePolylineType.LANE_AWARE_FRAGMENT)
      .setVisualizationLevel(Int.MAX_VALUE)
      .build()
  }
