package com.google.android.libraries.navigation.internal.traffic

/**
 * Builder for [RoadTraffic.TrafficStretches.TrafficRoadStretch] objects. Kotlin facade to
 * [RoadTraffic.TrafficStretches.TrafficRoadStretch.Builder].
 */
internal class RoadStretchBuilder(val builder: RoadTraffic.TrafficStretches.TrafficRoadStretch.Builder) {
  /** Builds the current message. */
  fun build() = builder.m() as RoadTraffic.TrafficStretches.TrafficRoadStretch

  /** Sets the offset for this road stretch. */
  fun setOffset(offset: Int) {
    if (!builder.b.y()) {
      builder.o()
    }
    // builder.b is read after the check, so the writes reach whatever it holds afterwards.
    val message = builder.b as RoadTraffic.TrafficStretches.TrafficRoadStretch
    // Marks the offset as set.
    message.presenceBits = message.presenceBits or 2
    message.offset = offset
  }

  /** Sets the length for this road stretch. */
  fun setLength(length: Int) {
    if (!builder.b.y()) {
      builder.o()
    }
    val message = builder.b as RoadTraffic.TrafficStretches.TrafficRoadStretch
    // Marks the length as set.
    message.presenceBits = message.presenceBits or 4
    message.length = length
  }

  companion object {
    fun create(builder: RoadTraffic.TrafficStretches.TrafficRoadStretch.Builder) = RoadStretchBuilder(builder)
  }
}
