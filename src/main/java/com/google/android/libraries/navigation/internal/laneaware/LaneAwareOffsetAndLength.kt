package com.google.android.libraries.navigation.internal.laneaware

/**
 * Pair of (offset, length) in meters on the lane-aware polyline.
 */
internal data class LaneAwareOffsetAndLength(val offsetMeters: Int, val lengthMeters: Int)
