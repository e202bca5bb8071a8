package app.database

import app.trail.Trip

    /**
     * Receives a start notice, then the resulting Trip.
     */
    interface Listener {
    fun onStarted()
    fun onResult(trip: Trip)
}
