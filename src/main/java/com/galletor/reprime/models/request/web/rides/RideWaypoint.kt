package com.galletor.reprime.models.request.web.rides

/** One stop of a ride path sent when a planned route is shared (the first is the source). */
data class RideWaypoint(val latitude: Double, val longitude: Double, val name: String?)
