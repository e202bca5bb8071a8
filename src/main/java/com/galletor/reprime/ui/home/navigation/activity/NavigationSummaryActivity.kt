/*
 * Fills five text views from the launch intent's extras through formatted string resources. Each
 * missing extra falls back to an empty string or zero, except the end time, which falls back to
 * the current time.
 */
package com.galletor.reprime.ui.home.navigation.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.AppUtils
import com.rena.galletor.reprime.R

/**
 * The trip summary NavigationFragment opens when navigation ends (action "nav_end"): where the
 * ride went, how far and how long, the average speed, and when it started and ended.
 */
class NavigationSummaryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation_summary)
        // With no extras at all, an empty bundle makes every getter return its default.
        val extras = intent.extras ?: Bundle()
        findViewById<TextView>(R.id.summaryRoute)!!.text =
            getString(R.string.summary_route, extras.getString("source") ?: "", extras.getString("destination") ?: "")
        // The stored distance is divided by 1000 before formatting, so 12500.0 becomes 12.5.
        findViewById<TextView>(R.id.summaryDistance)!!.text =
            getString(R.string.summary_distance, extras.getDouble("BCT_DISTANCE") / 1000.0)
        // Integer division drops the remainder: 150 becomes 2.
        findViewById<TextView>(R.id.summaryDuration)!!.text =
            getString(R.string.summary_duration, extras.getLong("BCT_DURATION") / 60)
        findViewById<TextView>(R.id.summarySpeed)!!.text =
            getString(R.string.summary_speed, extras.getDouble("BCT_SPEED"))
        // TRIP_START_TIME wins over startTime and TRIP_END_TIME over endTime; a start time that is
        // missing under both keys shows as empty.
        findViewById<TextView>(R.id.summaryTimes)!!.text = getString(
            R.string.summary_times,
            extras.getString("TRIP_START_TIME") ?: extras.getString("startTime") ?: "",
            extras.getString("TRIP_END_TIME") ?: extras.getString("endTime") ?: AppUtils.getCurrentTime()
        )
    }
}
