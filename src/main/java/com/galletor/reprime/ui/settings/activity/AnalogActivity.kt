/*
 * Lets the user choose among five trip values, keeping the current choices in selectedItems until
 * the screen is left. The title comes from the "title" extra, and setupList seeds selectedItems
 * from viewModel.analog2 and passes it to MyVehicleAdapter with the labels. The adapter reports
 * toggles through onVehicleSelected and onVehicleDeselected, and reports the limit state through
 * onMaxLimitReached. Both exits, the title-bar back and the system back, store the list with
 * viewModel.setAnalog and set result code 90000999 before finishing.
 */
package com.galletor.reprime.ui.settings.activity

import app.settings.adapter.MyVehicleAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import settingsui.SettingsViewModel

class AnalogActivity : REBaseActivity(),TitleBarView.TitleBarListener, listeners.AnalogItemListener {

    private var title: String = ""
    private lateinit var rv_analog_list: RecyclerView
    private lateinit var tvErrorLimit: TextView
    private val viewModel: SettingsViewModel by viewModels()
    private lateinit var analogDigitalAdapter: MyVehicleAdapter
    private var selectedItems: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myvehicle)
        readTitleFromIntent()
        setupViews()
    }

    private fun readTitleFromIntent() {
        if (intent != null) {
            // If the extra is absent, Kotlin's toString on a null String gives the text "null",
            // which then becomes the title.
            title = intent.getStringExtra("title").toString()
        }

    }

    private fun setupViews() {
        val titleBar = findViewById<TitleBarView>(R.id.titleBarView_my_vehicle)!!
        titleBar.setup(this,R.drawable.ic_back_arrow, title)
        val tvDesc = findViewById<TextView>(R.id.tvVehicleDesc)!!
        // Kept as a field because onMaxLimitReached rewrites its text later.
        tvErrorLimit = findViewById<TextView>(R.id.tvErrorLimit)!!
        tvDesc.text = getString(R.string.analog_content_desc)
        rv_analog_list = findViewById(R.id.rv_vehicle_list)!!
        setupList()
    }

    private fun setupList() {
        // Seeds the editable selection from the view model, so previously saved choices show as
        // picked.
        selectedItems = viewModel.analog2
        val listData: ArrayList<String> = ArrayList()
        listData.add(getString(R.string.trip_distance))
        listData.add(getString(R.string.fuel_consumption))
        listData.add(getString(R.string.trip_time))
        listData.add(getString(R.string.speed))
        listData.add(getString(R.string.maximum_speed))

        val items: Array<String> = listData.toTypedArray()
        // limit equals the number of saved picks, so two saved picks give 2 and an empty list
        // gives 0.
        val limit = if (selectedItems.size > 0) {
            selectedItems.size
        } else {
            0
        }
        analogDigitalAdapter = MyVehicleAdapter(items, this,selectedItems,
            2,limit)
        rv_analog_list.layoutManager = LinearLayoutManager(this)
        rv_analog_list.adapter = analogDigitalAdapter
    }

    override fun onBackClicked() {
        // Saved before finish so the view model holds the new choices when the parent sees the
        // result.
        viewModel.setAnalog(selectedItems)
        setResult(90000999, Intent())
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onVehicleSelected(listName: String) {
        // Acts as a toggle, so a second call with the same name undoes the first. For example,
        // ["Speed"] with "Speed" selected again gives [].
        if (selectedItems.contains(listName)) {
            selectedItems.remove(listName)
        } else {
            selectedItems.add(listName)
        }
    }

    override fun onVehicleDeselected(listName: String) {
        // Removes only when the name is present, so deselecting an unpicked name changes nothing.
        if (selectedItems.contains(listName)) {
            selectedItems.remove(listName)
        }
    }

    override fun onMaxLimitReached(isMaximumLimit: Boolean) {
        if(isMaximumLimit){
            tvErrorLimit.text = getString(R.string.analog_error)
        }else{
            // Clears the message once the adapter reports the limit is no longer reached.
            tvErrorLimit.text = ""
        }
    }

    override fun onBackPressed() {
        // Mirrors onBackClicked so system back also saves the choices. setResult must come before
        // super.onBackPressed, which finishes the activity.
        viewModel.setAnalog(selectedItems)
        setResult(90000999, Intent())
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

}
