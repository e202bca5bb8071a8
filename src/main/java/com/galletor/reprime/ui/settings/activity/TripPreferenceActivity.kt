/*
 * Shows three trip options, reset, analog content and digital content, as rows in a RecyclerView
 * backed by ClusterDisplayAdapter and SettingsViewModel. Tapping a row calls onItemClick with that
 * row's label, and the label is matched against the same string resources to choose the screen to
 * open. The analog and digital screens are started for result with request code 90000999. When
 * they return, onActivityResult redraws the list, so the rows reflect whatever those screens
 * changed. The reset screen is started without a result, so returning from it does not redraw the
 * list.
 */
package com.galletor.reprime.ui.settings.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import app.settings.adapter.ClusterDisplayAdapter
import settingsui.SettingsViewModel
import listeners.ClusterListItemListener

/**
 * Activity to display trip preference options
 */
class TripPreferenceActivity : REBaseActivity(), TitleBarView.TitleBarListener,
    ClusterListItemListener {
    private lateinit var prefList: RecyclerView
    private val viewModel: SettingsViewModel by viewModels()
    /**
     * Assigned in setupAdapter and used again by refreshAdapter, so onCreate must run before any
     * refresh.
     */
    private lateinit var adapter: ClusterDisplayAdapter

    /**
     * String to receive title
     */
    private var title: String = ""

    /**
     * Called when the activity starts.
     * @param savedInstanceState null if first time call, Non-null if activity is restored
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information)
        readTitleExtra()
        setupViews()
    }

    /** This method is invoked to read title extra */
    private fun readTitleExtra() {
        if (intent != null)
            title = intent.getStringExtra("title").toString()
    }

    /** This method is used to setup views */
    private fun setupViews() {
        findViewById<TitleBarView>(R.id.titleBarView_info_settings)!!.setup(this, R.drawable.ic_back_arrow, title)
        prefList = findViewById(R.id.rv_info_list)!!
        setupAdapter()
    }

    /**
     * Method to setup adapter.
     */
    private fun setupAdapter() {
        // The order added here is the order shown on screen. These labels must stay identical to
        // the ones compared in onItemClick, or a tap will open nothing.
        val prefItemArrayList = ArrayList<String>()
        prefItemArrayList.add(getString(R.string.reset_trip))
        prefItemArrayList.add(getString(R.string.analog_content))
        prefItemArrayList.add(getString(R.string.digital_content))

        val dataSet = prefItemArrayList.toTypedArray<String>()
        adapter = ClusterDisplayAdapter(dataSet, this, viewModel, this)
        val layoutManager = LinearLayoutManager(this)
        prefList.setLayoutManager(layoutManager)
        prefList.setAdapter(adapter)

    }

    private fun refreshAdapter() {
        // Rebinds every row. The label array itself never changes after setupAdapter.
        adapter.notifyDataSetChanged()
    }

    /**
     * Called when say after click on back arrow.
     */
    override fun onBackClicked() {
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    /**
     * Invoked when particular item in list is selected
     */
    override fun onItemClick(listName: String) {
        // Labels are matched by their displayed text. A label that matches none of the three does
        // nothing. The tapped label is passed on as the next screen's title.
        if (listName == getString(R.string.reset_trip)) {
            val intent = Intent(this, ResetActivity::class.java)
            intent.putExtra("title", listName)
            startActivity(intent)
        } else if (listName == getString(R.string.analog_content)) {
            val intent = Intent(this, AnalogActivity::class.java)
            intent.putExtra("title", listName)
            startActivityForResult(intent, 90000999)
        } else if (listName == getString(R.string.digital_content)) {
            val intent = Intent(this, DigitalActivity::class.java)
            intent.putExtra("title", listName)
            startActivityForResult(intent, 90000999)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 90000999, the list is redrawn on RESULT_OK, RESULT_CANCELED or result code
        // 90000999. Any other result code leaves the list as it is.
        if (requestCode == 90000999) {
            when (resultCode) {
                Activity.RESULT_OK -> refreshAdapter()
                Activity.RESULT_CANCELED -> refreshAdapter()
                90000999 -> refreshAdapter()
            }
        }
    }
}
