/*
 * Shows a list of three settings entries (info notification, firmware version and certificates)
 * and opens a screen for the one tapped. The labels are localized strings handed to
 * InfoListAdapter, together with the view model and this activity as the click listener.
 * onItemClick routes a tap by comparing the tapped label with those same strings. Only the
 * notification screen is started for a result, and when it returns with a handled result code the
 * whole list is rebound.
 */
package com.galletor.reprime.ui.settings.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.adapter.InfoListAdapter
import listeners.ClusterListItemListener
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import settingsui.SettingsViewModel

class InformationActivity : REBaseActivity(), TitleBarView.TitleBarListener,
    ClusterListItemListener {
    private lateinit var informationAdapter: InfoListAdapter
    private var title = ""
    private lateinit var rv_info_list: RecyclerView
    private val viewModel by viewModels<SettingsViewModel>()

    private fun readTitleFromIntent() {
        if (intent != null)
            title = intent.getStringExtra("title").toString()
    }

    /**
     * Initial setup of the title bar and the list
     */
    private fun setupViews() {
        val titleBarView: TitleBarView = findViewById(R.id.titleBarView_info_settings)!!
        titleBarView.setup(this, R.drawable.ic_back_arrow, title)
        rv_info_list = findViewById(R.id.rv_info_list)!!
        setupList()
    }

    private fun setupList() {
        val list = ArrayList<String>()
        list.add(getString(R.string.info_notification))
        list.add(getString(R.string.firmware_version))
        list.add(getString(R.string.certificates))

        val data = list.toTypedArray()
        // This activity is passed twice: once as the context and once as the
        // ClusterListItemListener that receives row taps through onItemClick.
        informationAdapter = InfoListAdapter(data, this, viewModel, this)
        val manager = LinearLayoutManager(this)
        rv_info_list.layoutManager = manager
        rv_info_list.adapter = informationAdapter
    }

    private fun refreshAdapter() {
        // notifyDataSetChanged rebinds every row, so whatever the adapter reads while binding is
        // drawn again.
        informationAdapter.notifyDataSetChanged()
    }

    /**
     * Called when the back icon on the title bar is pressed
     */
    override fun onBackClicked() {
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    /**
     * Routing depends on the adapter passing back the exact label text. The certificates entry and
     * any unknown label do nothing, and only the notification screen uses startActivityForResult,
     * under request code 90009999, which onActivityResult checks.
     */
    override fun onItemClick(listName: String) {
        when {
            listName == getString(R.string.info_notification) -> {
                val intent = Intent(this, NotificationActivity::class.java)
                intent.putExtra("title", listName)
                startActivityForResult(
                    intent,
                    90009999
                )
            }
            listName == getString(
                R.string.firmware_version
            ) -> {
                val intent = Intent(this, FirmwareVersionActivity::class.java)
                intent.putExtra("title", listName)
                startActivity(intent)

            }
            listName == getString(R.string.certificates) -> {}
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result 0 is Activity.RESULT_CANCELED, which a plain system back also returns. The list
        // therefore refreshes on RESULT_OK, on cancel and on 90009999, while any other result code
        // or request code is ignored.
        when (requestCode) {
            90009999 -> {
                when (resultCode) {
                    90009999 -> {
                        refreshAdapter()
                    }
                    0 -> {
                        refreshAdapter()
                    }
                    Activity.RESULT_OK -> {
                        refreshAdapter()
                    }
                }
            }
        }
    }


    /**
     * Screen onCreate Binding Views LifeCycle Events
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information)
        readTitleFromIntent()
        setupViews()
    }
}
