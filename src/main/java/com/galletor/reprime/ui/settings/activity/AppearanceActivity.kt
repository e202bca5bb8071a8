/*
 * Lists four appearance options and opens a dedicated screen for the tapped one, redrawing the
 * list when that screen returns. onCreate reads the "title" extra first, and then setupViews sets
 * up the title bar and calls setupList. setupList builds AppearanceAdapter from the labels, this
 * listener and the shared SettingsViewModel. Each branch of onItemClick starts its screen under
 * request code 9009999. For that code, onActivityResult calls notifyDataSetChanged on result codes
 * RESULT_OK, RESULT_CANCELED or 9009999.
 */
package com.galletor.reprime.ui.settings.activity

import app.settings.adapter.AppearanceAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import settingsui.SettingsViewModel

class AppearanceActivity : REBaseActivity(), TitleBarView.TitleBarListener, listeners.ClusterListItemListener {

    private var title: String = ""
    private lateinit var rv_appearance_list: RecyclerView
    private val viewModel: SettingsViewModel by viewModels()
    private lateinit var appearanceAdapter: AppearanceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appearance)
        readTitleFromIntent()
        setupViews()
    }

    private fun readTitleFromIntent() {
        if (intent != null) {
            // When the extra is missing, toString on the null String yields the text "null" as the
            // title.
            title = intent.getStringExtra("title").toString()
        }

    }

    private fun setupViews() {
        val titleBar = findViewById<TitleBarView>(R.id.titleBarView_appearance)!!
        titleBar.setup(this, R.drawable.ic_back_arrow, title)
        rv_appearance_list = findViewById(R.id.rv_appearance_list)!!
        setupList()
    }

    private fun setupList() {
        // onItemClick compares the clicked label with these strings.
        val listData: ArrayList<String> = ArrayList()
        // The order of these adds fixes the row order on screen.
        listData.add(getString(R.string.background))
        listData.add(getString(R.string.golden_line))
        listData.add(getString(R.string.brightness))
        listData.add(getString(R.string.screen_type))

        val items: Array<String> = listData.toTypedArray()
        // Must be assigned before refreshAdapter can run, since that method uses it without a
        // check.
        appearanceAdapter = AppearanceAdapter(items, this, viewModel, this)
        rv_appearance_list.layoutManager = LinearLayoutManager(this)
        rv_appearance_list.adapter = appearanceAdapter
    }

    private fun refreshAdapter(){
        // Rebinds every row without rebuilding the label array, which stays the same four texts.
        appearanceAdapter.notifyDataSetChanged()
    }

    override fun onBackClicked() {
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onItemClick(listName: String) {
        // A label matching none of these four branches starts nothing.
        if (listName == getString(R.string.golden_line)) {
            val advancedIntent = Intent(this, GoldenLineActivity::class.java)
            advancedIntent.putExtra("title", listName)
            // All four screens share this request code, so onActivityResult cannot tell which one
            // returned and refreshes the whole list.
            startActivityForResult(advancedIntent, 9009999)
        } else if (listName == getString(R.string.background)) {
            val advancedIntent = Intent(this, BackgroundActivity::class.java)
            advancedIntent.putExtra("title", listName)
            startActivityForResult(advancedIntent, 9009999)
        } else if (listName == getString(R.string.brightness)) {
            val advancedIntent = Intent(this, BrightnessActivity::class.java)
            advancedIntent.putExtra("title", listName)
            startActivityForResult(advancedIntent, 9009999)
        } else if (listName == getString(R.string.screen_type)) {
            val advancedIntent = Intent(this, ScreenTypeActivity::class.java)
            advancedIntent.putExtra("title", listName)
            startActivityForResult(advancedIntent, 9009999)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            9009999 -> {
                // Result codes other than these three are ignored, and the list keeps its last
                // drawn state.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        refreshAdapter()
                    }
                    Activity.RESULT_CANCELED -> {
                        refreshAdapter()
                    }
                    9009999 -> {
                        refreshAdapter()

                    }
                }
            }
        }
    }

}
