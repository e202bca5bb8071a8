/*
 * Calls the listener's onTick over and over on a java.util.Timer background thread, first at once
 * and then every period milliseconds.
 */
package weather

import java.util.Timer
import java.util.TimerTask

class PeriodicTimer(period: Long, listener: TimerListener) {
    private val period: Long
    private val listener: TimerListener
    private var timer: Timer? = null

    init {
        this.period = period
        this.listener = listener
    }

    fun start() {
        // Cancelling the old timer first stops repeated start calls from running two schedules at
        // once.
        timer?.cancel()
        timer = Timer()
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                println("Timer started" + System.currentTimeMillis())
                listener.onTick()
            }
        }, 0L, period)
    }
}
