/*
 * Carries the device and unique ids, a from/to time range and a trip id.
 */
package app.trip.request

class TripTimeRangeRequest (
    private val deviceId : String,
    private val uniqueId: String,
    private val fromTs:String,
    private val toTs:String,
    private val tripId:String

)
