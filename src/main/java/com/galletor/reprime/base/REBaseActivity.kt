package com.galletor.reprime.base

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's activities. */
open class REBaseActivity : AppCompatActivity() {

    companion object {
        /** Set by REApplication when the whole app goes to the background. */
        @JvmField
        var appWentToBackground = false
    }
}
