/*
 * Shows the top-level cluster settings menu as a list of four localized labels and opens a
 * sub-screen for whichever label is tapped. onCreate calls setupViews, which sets up the title bar
 * and then calls setupList to hand the labels, this activity and the shared SettingsViewModel to
 * ClusterSettingAdapter. onItemClick picks the target by comparing the tapped label with the same
 * string resources used to build the list. Two of the sub-screens are started for a result under
 * request code 9099999, and onActivityResult redraws the list when they come back.
 */
package com.galletor.reprime.ui.settings.activity

import app.settings.adapter.ClusterSettingAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import settingsui.SettingsViewModel

class AdvancedClusterSettingActivity : REBaseActivity(), TitleBarView.TitleBarListener,
    listeners.ClusterListItemListener {

    /**
     * Assigned in setupViews, so it must not be read before onCreate has run.
     */
    private lateinit var rvClusterList: RecyclerView
    private val viewModel: SettingsViewModel by viewModels()
    /**
     * Created only in setupList, so refreshList must not run before setupList has.
     */
    private lateinit var clusterSettingsAdapter: ClusterSettingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adv_cluster_settings)
        setupViews()
    }

    private fun setupViews() {
        val titleBar = findViewById<TitleBarView>(R.id.titleBarView_adv_cluster_settings)!!
        titleBar.setup(this, R.drawable.ic_back_arrow, getString(R.string.advanced_cluster_settings))
        rvClusterList = findViewById(R.id.rvClusterList)!!
        setupList()
    }

    private fun setupList() {
        // The order of these adds sets the row order, and onItemClick matches the same texts, so a
        // label changed here must also change there.
        val listData: ArrayList<String> = ArrayList()

        listData.add(getString(R.string.riding_mode))
        listData.add(getString(R.string.appearance_cluster))
        listData.add(getString(R.string.system))
        listData.add(getString(R.string.information))

        val items: Array<String> = listData.toTypedArray()
        clusterSettingsAdapter = ClusterSettingAdapter(items,this,viewModel,this)
        rvClusterList.adapter = clusterSettingsAdapter
    }

    /**
     * Refresh list of values for any updates
     */
    private fun refreshList() {
        clusterSettingsAdapter.notifyDataSetChanged()
    }

    override fun onBackClicked() {
        finish()
        // Called after finish so that these animations play as this screen closes.
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onItemClick(listName: String) {
        // Routing is by displayed text. For example, a tapped label equal to
        // getString(R.string.riding_mode) opens RidingModeActivity, and a label matching none of
        // the four does nothing.
        if (listName == getString(R.string.riding_mode)) {
            val advancedIntent = Intent(this, RidingModeActivity::class.java)
            // Sub-screens such as AppearanceActivity read this "title" extra and show it in their
            // title bar.
            advancedIntent.putExtra("title", listName)
            startActivityForResult(
                advancedIntent,
                9099999
            )
        } else if (listName == getString(R.string.appearance_cluster)) {
            val advancedIntent = Intent(this, AppearanceActivity::class.java)
            advancedIntent.putExtra("title", listName)
            // Started without a result, so returning from this screen does not reach the refresh
            // in onActivityResult.
            startActivity(advancedIntent)
        } else if (listName == getString(R.string.system)) {
            val advancedIntent = Intent(this, SystemActivity::class.java)
            advancedIntent.putExtra("title", listName)
            startActivityForResult(
                advancedIntent,
                9099999
            )
        } else if (listName == getString(R.string.information)) {
            val advancedIntent = Intent(this, InformationActivity::class.java)
            advancedIntent.putExtra("title", listName)
            startActivity(advancedIntent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 9099999 is handled, and for it result codes RESULT_OK, RESULT_CANCELED
        // and 9099999 all refresh the list. Any other code leaves the list as it is.
        when (requestCode) {
            9099999 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        refreshList()
                    }
                    Activity.RESULT_CANCELED -> {
                        refreshList()
                    }
                    9099999 -> {
                        refreshList()
                    }
                }
            }
        }
    }
}
