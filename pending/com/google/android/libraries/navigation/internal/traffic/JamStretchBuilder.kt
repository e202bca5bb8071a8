package com.google.android.libraries.navigation.internal.traffic

/** Additional mutator capabilities for [RouteTraffic.TrafficProblem.JamStretch.Builder] */
internal class JamStretchBuilder(val builder: RouteTraffic.TrafficProblem.JamStretch.Builder) {
  /** Builds the current message. */
  fun build() = builder.m() as RouteTraffic.TrafficProblem.JamStretch

  /** Sets the offset for this jam stretch. */
  fun setOffset(offset: Int) {
    if (!builder.b.y()) {
      builder.o()
    }
    // builder.b is read only after the check, so the writes reach whatever it holds once that call
    // has run.
    val message = builder.b as RouteTraffic.TrafficProblem.JamStretch
    // Marks the offset as set.
    message.presenceBits = message.presenceBits or 1
    // Each setter ORs in only its own bit, so setting the length keeps the offset marked.
    message.offset = offset
  }

  /** Sets the length for this jam stretch. */
  fun setLength(length: Int) {
    if (!builder.b.y()) {
      builder.o()
    }
    val message = builder.b as RouteTraffic.TrafficProblem.JamStretch
    // Marks the length as set.
    message.presenceBits = message.presenceBits or 2
    message.length = length
  }

  companion object {
    fun create(builder: RouteTraffic.TrafficProblem.JamStretch.Builder): JamStretchBuilder =
      JamStretchBuilder(builder)
  }
}
