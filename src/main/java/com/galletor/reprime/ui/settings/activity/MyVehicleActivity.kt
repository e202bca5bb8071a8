/*
 * Shows a checklist of seven vehicle readouts and keeps track of which ones the user has switched
 * on. Each tap in the list is reported to onItemToggled, which adds the label to selectedList or
 * removes it. The selection is saved through SettingsViewModel.saveMyVehicle only when the user
 * leaves by the title bar's back button or the system back key. Both exits also return result code
 * 9099999.
 */
package com.galletor.reprime.ui.settings.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import app.settings.adapter.MyVehicleAdapter2
import listeners.OnMyVehicleSettingItemListener
import settingsui.SettingsViewModel

class MyVehicleActivity : REBaseActivity(), TitleBarView.TitleBarListener, OnMyVehicleSettingItemListener {


    private lateinit var rv_vehicle_list: RecyclerView
    private lateinit var myVehicleAdapter: MyVehicleAdapter2
    private var title = ""
    private val viewModel by viewModels<SettingsViewModel>()
    /**
     * Holds the labels that are switched on. setupAdapter replaces it with the contents of
     * viewModel.myVehicle2, so that list is where the selection starts.
     */
    private var selectedList: ArrayList<String> = ArrayList()

    private fun readTitleFromIntent() {
        if (intent != null) {
            // Concatenating with an empty string turns a missing extra into the text "null" rather
            // than a null title.
            title = ""+intent.getStringExtra("title")
        }
    }

    private fun setupViews() {
        val titleBarView = findViewById<TitleBarView>(R.id.titleBarView_my_vehicle)!!
        titleBarView.setup(this, R.drawable.ic_back_arrow, title)

        rv_vehicle_list = findViewById<RecyclerView>(R.id.rv_vehicle_list)!!
        setupAdapter()
    }

    private fun setupAdapter() {
        selectedList = viewModel.myVehicle2
        val list = arrayOf(
            getString(R.string.trip_1),
            getString(R.string.trip_2),
            getString(R.string.fuel_range),
            getString(R.string.fuel_cons),
            getString(R.string.battery_gauge),
            getString(R.string.service_due_on),
            getString(R.string.engine_temp)
        )

        // The adapter receives the same list object that onItemToggled changes and that both back
        // handlers save.
        myVehicleAdapter = MyVehicleAdapter2(list, this, selectedList)
        val linearLayoutManager = LinearLayoutManager(this)
        rv_vehicle_list.layoutManager = linearLayoutManager
        rv_vehicle_list.adapter = myVehicleAdapter
    }

    override fun onBackClicked() {
        viewModel.saveMyVehicle(selectedList)
        setResult(9099999, Intent())
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    // Toggles the item in the selection
    override fun onItemToggled(listName: String) {
        // Labels act as keys, and a label is added only when it is absent, so each label appears
        // at most once.
        if (selectedList.contains(listName)) {
            selectedList.remove(listName)
        } else {
            selectedList.add(listName)
        }
    }

    override fun onBackPressed() {
        viewModel.saveMyVehicle(selectedList)

        setResult(9099999, Intent())
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myvehicle)
        readTitleFromIntent()
        // This has to run after setContentView and readTitleFromIntent, because setupViews looks
        // up views in the layout and passes title to the title bar.
        setupViews()
    }
}
