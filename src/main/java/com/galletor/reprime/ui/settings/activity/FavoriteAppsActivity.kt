/*
 * Lists five app names from string resources in a recycler, with the picks starting from the
 * favourite apps stored in the settings view model. The adapter reports each tap through
 * onItemToggled, which flips that name in selectedApps. Both back paths store selectedApps and set
 * the result code before the screen closes.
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

/**
 * Picks favourite apps and writes the picks to the favourite apps setting when the screen closes.
 */
class FavoriteAppsActivity : REBaseActivity(), TitleBarView.TitleBarListener, OnMyVehicleSettingItemListener {
    private var title = ""
    private lateinit var appList: RecyclerView
    private lateinit var adapter: MyVehicleAdapter2
    private val viewModel: SettingsViewModel by viewModels()
    private var selectedApps = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite_app)
        readTitleFromIntent()
        setupViews()
    }

    private fun readTitleFromIntent() {
        if (intent != null) title = intent.getStringExtra("title").toString()
    }

    private fun setupViews() {
        val titleBar = findViewById<TitleBarView>(R.id.titleBarView_favorite)!!
        titleBar.setup(this, R.drawable.ic_back_home, title)
        appList = findViewById(R.id.rv_favorite_list)!!
        setupList()
    }

    override fun onBackClicked() {
        viewModel.setFavoriteApps(selectedApps)
        setResult(9099999, Intent())
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    /**
     * A toggle: present names are removed and absent ones added, so changes made here keep each
     * name in the list at most once.
     */
    override fun onItemToggled(listName: String) {
        if (selectedApps.contains(listName)) selectedApps.remove(listName)
        else selectedApps.add(listName)
    }

    /**
     * Storing the picks and setting the result come before super.onBackPressed, so both are done
     * by the time this activity finishes.
     */
    override fun onBackPressed() {
        viewModel.setFavoriteApps(selectedApps)
        setResult(9099999, Intent())
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    private fun setupList() {
        // selectedApps is replaced with what favoriteApps2 returns, and that same list is handed
        // to the adapter.
        selectedApps = viewModel.favoriteApps2
        val appsLis: Array<String> = arrayOf(
            getString(R.string.music),
            getString(R.string.navigation),
            getString(R.string.phone),
            getString(R.string.message),
            getString(R.string.compass)
        )
        adapter = MyVehicleAdapter2(appsLis, this, selectedApps)
        appList.layoutManager = LinearLayoutManager(this)
        appList.adapter = adapter
    }
}
