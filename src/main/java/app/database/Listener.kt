/*
 * Declares two callbacks: onStarted, and onResult, which carries a Trip.
 */
package app.database

import trip.Trip

    interface Listener {
    fun onStarted()
    fun onResult(trip: Trip)
}
