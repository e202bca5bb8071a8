/*
 * Carries a device id, unique id and trip id as private immutable values.
 */
package app.trip.request

class TripDetailRequest(
    private val deviceId: String,
    private val uniqueId: String,
    private val tripId: String

)
