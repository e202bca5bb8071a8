package com.galletor.reprime.ui.home.rides.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rena.galletor.reprime.R

/** The ride-recording terms that the recording-options and trail screens link to. */
class RideTermsAndConditions : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(R.string.ride_terms_text)
            setPadding(48, 48, 48, 48)
        })
    }
}
