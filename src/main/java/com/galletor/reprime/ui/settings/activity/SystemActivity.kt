/*
 * Shows a list of system settings entries and opens the sub-screen for the tapped one. The entries
 * are five localized strings passed as an array to SystemSettingAdapter, along with this activity
 * and the shared SettingsViewModel. A tap comes back through onItemClick with the row's text,
 * which is matched against the same strings. All sub-screens except the clock are started for
 * result with request code 900000099, and their return triggers a full rebind of the list so
 * changed values show up.
 */
package com.galletor.reprime.ui.settings.activity

import app.settings.adapter.SystemSettingAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import listeners.ClusterListItemListener
import settingsui.SettingsViewModel

class SystemActivity : REBaseActivity(), TitleBarView.TitleBarListener,
    ClusterListItemListener {

    private val viewModel: SettingsViewModel by viewModels()
    private lateinit var systemList: RecyclerView
    private lateinit var adapter: SystemSettingAdapter

    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title bar and the RecyclerView ids looked up in setupViews come from this layout.
        setContentView(R.layout.activity_information)
        readTitleFromIntent()
        setupViews()
    }

    private fun readTitleFromIntent() {
        if (intent != null)
            title = intent.getStringExtra("title").toString()
    }

    private fun setupViews() {
        val titleBarView: TitleBarView = findViewById(R.id.titleBarView_info_settings)!!
        titleBarView.setup(
            this,
            R.drawable.ic_back_arrow_white,
            title
        )
        systemList = findViewById(R.id.rv_info_list)!!
        setupList()
    }

    private fun setupList() {
        // Insertion order sets the row order, and onItemClick matches against these exact strings.
        var mList: MutableList<String> = ArrayList()
        mList.add(getString(R.string.clock))
        mList.add(getString(R.string.speed_distance))
        mList.add(getString(R.string.fuel_consumption))
        mList.add(getString(R.string.temperature))
        mList.add(getString(R.string.language))
        adapter =
            SystemSettingAdapter(
                mList.toTypedArray(),
                this,
                viewModel,
                this
            )
        systemList.layoutManager = LinearLayoutManager(this)
        systemList.adapter = adapter
    }

    private fun refreshList(){
        // Rebinds every row. The item count stays at the five entries built in setupList.
        adapter.notifyDataSetChanged()
    }

    override fun onBackClicked() {
        // Hands result code 9099999 with an empty Intent to whatever started this activity.
        setResult(9099999, Intent())
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onBackPressed() {
        setResult(9099999, Intent())
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onItemClick(listName: String) {
        // Matching is by displayed text, so if two entries had the same translation, the first
        // matching branch would always win.
        if (listName == getString(R.string.clock)) {
            val intent = Intent(this@SystemActivity, NewClockActivity::class.java)
            intent.putExtra("title", listName)
            // Started without a result, so returning from the clock screen does not refresh the
            // list.
            startActivity(intent)
        } else if (listName == getString(R.string.speed_distance)) {
            val intent = Intent(this@SystemActivity, SpeedDistanceActivity::class.java)
            intent.putExtra("title", listName)
            startActivityForResult(intent, 900000099)
        } else if (listName == getString(R.string.fuel_consumption)) {
            val intent = Intent(this@SystemActivity, FuelConsumptionActivity::class.java)
            intent.putExtra("title", listName)
            startActivityForResult(intent, 900000099)
        } else if (listName == getString(R.string.temperature)) {
            val intent = Intent(this@SystemActivity, TemperatureActivity::class.java)
            intent.putExtra("title", listName)
            startActivityForResult(intent, 900000099)
        } else if (listName == getString(R.string.language)) {
            val intent = Intent(this@SystemActivity, LanguageActivity::class.java)
            intent.putExtra("title", listName)
            startActivityForResult(intent, 900000099)
        }
    }

    // Refresh the list when a settings sub-screen returns, so changed values are shown
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored.
        if (requestCode == 900000099) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    refreshList()
                }
                Activity.RESULT_CANCELED -> {
                    refreshList()
                }
                // SpeedDistanceActivity returns this code on back. Result codes other than these
                // three fall through without a refresh.
                900000099 -> {
                    refreshList()
                }
            }
        }
    }

}
