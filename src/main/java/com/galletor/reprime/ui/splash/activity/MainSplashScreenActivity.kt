package com.galletor.reprime.ui.splash.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity

/**
 * The launcher: opens the home screen, with what a push put in its intent (the "deeplink" payload),
 * and closes, so back from home leaves the app.
 */
class MainSplashScreenActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, REHomeActivity::class.java).putExtras(intent))
        finish()
    }
}
