package com.galletor.reprime.ui.vellanor.activity

import android.os.Bundle
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity

/** The contact page that the general settings open. */
class ContactUsActivity : REBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
    }
}
