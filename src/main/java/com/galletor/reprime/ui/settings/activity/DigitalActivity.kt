/*
 * Lists five trip values from string resources in a recycler, starting from the stored digital
 * picks in the settings view model. The adapter reports toggles, deselections and the limit state
 * through the listener methods, which keep selectedItems free of duplicates and show or clear the
 * error text. Both back paths store selectedItems, set the result code and close with the
 * slide-down animation. No pick is stored before one of them runs.
 */
package com.galletor.reprime.ui.settings.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView

import app.settings.adapter.MyVehicleAdapter
import listeners.AnalogItemListener
import settingsui.SettingsViewModel

/**
 * Picks which trip values the digital display shows, and writes the picks back to
 * the digital setting when the screen closes.
 */
class DigitalActivity : REBaseActivity(), TitleBarView.TitleBarListener, AnalogItemListener{
    private var title = ""
    private lateinit var vehicleList: RecyclerView
    private lateinit var adapter: MyVehicleAdapter
    private lateinit var errorText: TextView
    private val viewModel: SettingsViewModel by viewModels()
    private var selectedItems : ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myvehicle)
        readTitleFromIntent()
        setupViews()
    }

    private fun readTitleFromIntent() {
        if (intent != null) title = intent.getStringExtra("title").toString()
    }

    private fun setupViews() {
        val titleBar = findViewById<TitleBarView>(R.id.titleBarView_my_vehicle)!!
        titleBar.setup(this, R.drawable.ic_back_home, title)
        val vehicleDesc = findViewById<TextView>(R.id.tvVehicleDesc)!!
        errorText = findViewById(R.id.tvErrorLimit)!!
        vehicleDesc.text = getString(R.string.digital_content_desc)
        vehicleList = findViewById(R.id.rv_vehicle_list)!!
        setupList()
    }

    override fun onBackClicked() {
        viewModel.setDigital(selectedItems)
        setResult(90000999, Intent())
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    /**
     * Acts as a toggle: a name already picked is removed and any other name is added, so a
     * repeated call undoes the first.
     */
    override fun onVehicleSelected(listName: String) {
        if (selectedItems.contains(listName)){
            selectedItems.remove(listName)
        }else
            selectedItems.add(listName)
    }

    /**
     * Only removes; a name that is not in the list is ignored.
     */
    override fun onVehicleDeselected(listName: String) {
        if (selectedItems.contains(listName)){
            selectedItems.remove(listName)
        }
    }

    /**
     * true shows the limit message and false clears it to empty text.
     */
    override fun onMaxLimitReached(error: Boolean) {
        if (error) errorText.text= getString(R.string.digital_error)
        else errorText.text = ""
    }

    /**
     * The picks are stored and the result set before super.onBackPressed, so they are written
     * before the activity closes.
     */
    override fun onBackPressed() {
        viewModel.setDigital(selectedItems)
        setResult(90000999, Intent())
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    private fun setupList() {
        // From here selectedItems is whatever viewModel.digital2 returns, and that same reference
        // is handed to the adapter below.
        selectedItems = viewModel.digital2
        val items: Array<String> = arrayOf(
            getString(R.string.trip_distance),
            getString(R.string.fuel_consumption),
            getString(R.string.trip_time),
            getString(R.string.speed),
            getString(R.string.maximum_speed)
        )
        // Equals the number of current picks: 2 stored picks give 2, and an empty list gives 0.
        val selectedSettingsList = if (selectedItems.isNotEmpty()) selectedItems.size else 0
        adapter = MyVehicleAdapter(items, this, selectedItems, 4, selectedSettingsList)
        vehicleList.layoutManager = LinearLayoutManager(this)
        vehicleList.adapter = adapter
    }

}
