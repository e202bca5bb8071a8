package com.galletor.reprime.ui.home.rides.activity

import android.os.Bundle
import android.widget.TextView
import com.galletor.reprime.base.REBaseActivity
import com.rena.galletor.reprime.R

/**
 * Shows the terms and conditions for recording, saving and sharing rides (opened from the route
 * recording, save and edit screens).
 */
class RideTermsAndConditions : REBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.ride_terms_and_conditions) })
    }
}
