package com.google.android.libraries.navigation.internal.traffic

/** Additional mutator capabilities for [RouteTraffic.TrafficProblem.TrafficProblemVisualization.Builder] */
internal class TrafficProblemBuilder(private val builder: RouteTraffic.TrafficProblem.TrafficProblemVisualization.Builder) {
  /** Builds the current message. */
  fun build() = builder.m() as RouteTraffic.TrafficProblem.TrafficProblemVisualization

  /** The jam stretch of the current message, or the default one when it has none. */
  val jamStretch: RouteTraffic.TrafficProblem.JamStretch
    get() {
      // Never null: any kind other than case 4, including none, yields the default jam stretch.
      val currentMessage = builder.b as RouteTraffic.TrafficProblem.TrafficProblemVisualization
      // 4 is the case of the jam stretch.
      return if (currentMessage.kindCase == 4) currentMessage.kind as RouteTraffic.TrafficProblem.JamStretch else RouteTraffic.TrafficProblem.JamStretch.defaultInstance
    }

  /** Sets the jam stretch. */
  fun setJamStretch(jamStretch: RouteTraffic.TrafficProblem.JamStretch) {
    if (!builder.b.y()) {
      builder.o()
    }
    val message = builder.b as RouteTraffic.TrafficProblem.TrafficProblemVisualization
    // Any previous kind is replaced. Keep kind and kindCase in step, since the getter casts kind
    // whenever kindCase is 4.
    message.kind = jamStretch
    message.kindCase = 4
  }

  companion object {
    fun create(trafficProblemBuilder: RouteTraffic.TrafficProblem.TrafficProblemVisualization.Builder): TrafficProblemBuilder =
      TrafficProblemBuilder(trafficProblemBuilder)
  }
}
