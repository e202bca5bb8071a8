/*
 * Carries the device, vehicle number, date range and pagination for a trip-history query.
 */
package app.trip.request

class TripHistoryRequest(
    private val deviceId: String,
    private val vehicleNumber: String,
    private val startDate: String,
    private val endDate: String,
    private val pagination: Int
)
