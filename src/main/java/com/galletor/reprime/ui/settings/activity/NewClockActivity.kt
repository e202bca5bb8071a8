package com.galletor.reprime.ui.settings.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.activity.viewModels
import listeners.LoadingCallback
import cluster.ClusterMessageHandler
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import preferences.PreferenceHelper
import settingsui.SettingsViewModel
import app.remote.ProtocolFields

/**
 * Clock settings screen (Switch between 12hr and 24hr format in device)*/

class NewClockActivity : REBaseActivity(), TitleBarView.TitleBarListener, View.OnClickListener, LoadingCallback {

    /**
     * Filled from the "title" extra. Through string interpolation, a missing extra becomes the
     * text "null".
     */
    private var title: String = ""
    private lateinit var radio12hr: RadioButton
    private lateinit var radio24hr: RadioButton
    private val viewModel by viewModels<SettingsViewModel>()

  private fun readTitleExtra() {
        if (intent != null) {
            title = "${intent.getStringExtra("title")}"
        }
    }

    private fun getClockViewModel(): SettingsViewModel {
        return viewModel
    }

    /**
     * Both buttons are cleared, then exactly one is checked according to getFormat2(). setFormat
     * stores true for 24-hour and false for 12-hour. Click listeners are attached only after this
     * initial state is set.
     */
    private fun setupRadioButtons() {
        findViewById<TitleBarView>(R.id.titleBarView_screen_type)!!.setup(this, R.drawable.ic_back_arrow,
                title)
        radio12hr = findViewById(R.id.rb12hr)!!
        radio24hr = findViewById(R.id.rb24hr)!!
        radio12hr.isChecked = false
        radio24hr.isChecked = false
        if (getClockViewModel().format2) {
            radio24hr.isChecked = true
            radio12hr.isChecked = false
            getClockViewModel().setFormat(true)
        } else {
            radio24hr.isChecked = false
            radio12hr.isChecked = true
            getClockViewModel().setFormat(false)
        }
        radio24hr.setOnClickListener(this)
        radio12hr.setOnClickListener(this)
    }

    /**
     * Picks the same button as setupRadioButtons but never calls setFormat, so it only mirrors the
     * stored format.
     */
    private fun resetRadioButtons() {
        radio12hr.isChecked = false
        radio24hr.isChecked = false
        if (getClockViewModel().format2) {
            radio24hr.isChecked = true
            radio12hr.isChecked = false
        } else {
            radio24hr.isChecked = false
            radio12hr.isChecked = true
        }
    }

    /**
     * This callback doesn't fix which thread it runs on, so the radio buttons are updated through
     * runOnUiThread. ProtocolFields.sendPreferences runs on the calling thread.
     */
    override fun refresh() {
        println("Testing = New Clock Activity")
        runOnUiThread {
            resetRadioButtons()
        }
        ProtocolFields.sendPreferences(this, PreferenceHelper.getInstance(this))
    }

    override fun onBackClicked() {
        // The title-bar exit and the back exit both set this same result code.
        setResult(900000099, Intent())
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onBackPressed() {
        setResult(900000099, Intent())
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    /**
     * view!! throws if the view is null. Each tap sets both buttons, stores the choice through
     * setFormat and then syncs preferences with the cluster.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.rb12hr -> {
                radio24hr.isChecked = false
                radio12hr.isChecked = true
                getClockViewModel().setFormat(false)
                ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
            }
            R.id.rb24hr -> {
                radio24hr.isChecked = true
                radio12hr.isChecked = false
                getClockViewModel().setFormat(true)
                ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newclock)
        REApplication.getInstance().setTrackingInfo(this)
        readTitleExtra()
        setupRadioButtons()
    }

    override fun onDestroy() {
        if (REApplication.getInstance().trackingInfo === this) {
            REApplication.getInstance().trackingInfo = null
        }
        super.onDestroy()
    }
}
