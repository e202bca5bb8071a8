package com.galletor.reprime.ui.home.service.diy.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rena.galletor.reprime.R

/** Step-by-step help for exempting the app from battery optimisation (the battery dialog's link). */
class DoItYourSelfActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(R.string.diy_battery_steps)
            setPadding(48, 48, 48, 48)
        })
    }
}
