/*
 * Carries a device id, a unique id and an array of trip ids as private values.
 */
package app.trip.request

class TripIdsRequest (
    private val deviceId : String,
    private val uniqueId : String,
    private val tripIds : Array<String>
)
