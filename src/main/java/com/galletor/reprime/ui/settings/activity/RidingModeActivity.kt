/*
 * Shows two on/off button pairs that mirror the view model flags prefAbs and ecoAbs, with exactly
 * one button of each pair selected. On create it registers as the application's remoteHandler.
 * onModeChanged then re-reads both flags on the UI thread and reselects the buttons. onDestroy
 * unregisters only if the slot still holds this instance, and both back paths set result 9099999
 * before leaving.
 */
package com.galletor.reprime.ui.settings.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import callbacks.RemoteHandler
import settingsui.SettingsViewModel

class RidingModeActivity : REBaseActivity(), TitleBarView.TitleBarListener,
    RemoteHandler {

    private lateinit var perfOnButton : Button
    private lateinit var perfOffButton : Button
    private lateinit var ecoOnButton : Button
    private lateinit var ecoOffButton : Button
    private var title: String = ""
    private fun readTitleFromIntent() {
        if (intent != null) {
            title = intent.getStringExtra("title").toString()
        }
    }

    private val viewModel: SettingsViewModel by viewModels()

    private fun initViews() {
        findViewById<TitleBarView>(R.id.titleBarView_ride_mode_settings)!!.setup(this,
            R.drawable.ic_back_arrow, title)
        perfOnButton = findViewById(R.id.btnPerfOn)!!
        perfOffButton = findViewById(R.id.btnPerfOFF)!!
        ecoOnButton = findViewById(R.id.btnEcoOn)!!
        ecoOffButton = findViewById(R.id.btnEcoOFF)!!
        // True selects the On button and false selects the OFF button, so each pair always has
        // exactly one selected button.
        if (viewModel.prefAbs) {
            perfOnButton.isSelected = true
            perfOffButton.isSelected = false
        } else {
            perfOnButton.isSelected = false
            perfOffButton.isSelected = true
        }

        if (viewModel.ecoAbs) {
            ecoOnButton.isSelected = true
            ecoOffButton.isSelected = false
        } else {
            ecoOnButton.isSelected = false
            ecoOffButton.isSelected = true
        }
    }

    /**
     * Applies the same selection rule as initViews. prefAbs is read from the passed activity's
     * view model and ecoAbs from this one; the only caller passes this, so both refer to the same
     * view model.
     */
    private fun refreshButtons(activity: RidingModeActivity) {
        if (activity.viewModel.prefAbs) {
            perfOnButton.isSelected = true
            perfOffButton.isSelected = false
        } else {
            perfOnButton.isSelected = false
            perfOffButton.isSelected = true
        }

        if (viewModel.ecoAbs) {
            ecoOnButton.isSelected = true
            ecoOffButton.isSelected = false
        } else {
            ecoOnButton.isSelected = false
            ecoOffButton.isSelected = true
        }
    }

    override fun onBackClicked() {
        val intent = Intent()
        setResult(9099999, intent)
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    /**
     * The button changes are posted to the UI thread because views may only be changed there and
     * this callback may arrive on another thread.
     */
    override fun onModeChanged() {
        runOnUiThread {
            refreshButtons(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_riding_mode)
        // From this point, mode changes reach this activity through onModeChanged.
        REApplication.getInstance().remoteHandler =this
        readTitleFromIntent()
        initViews()
    }

    override fun onBackPressed() {
        val intent = Intent( )
        setResult(9099999, intent)
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onDestroy() {
        // Clears the slot only while it still refers to this instance, so a newer registration is
        // left in place.
        if (REApplication.getInstance().remoteHandler === this) {
            REApplication.getInstance().remoteHandler = null
        }
        super.onDestroy()
    }
}
