/*
 * Lets the user pick a decimal point or a decimal comma from a two-row single-choice list.
 * onCreate inflates the layout and logs an open-screen event. It then calls bindScreenContent,
 * which fills the title and logs the current choice, and setupOptionList, which hands the lazily
 * built settingItems to the adapter. A tap goes from itemClickListener to handleTypeSelected,
 * which logs the choice, stores it through SettingsViewModel, sends a local "notify_setting"
 * broadcast and moves the check mark with refreshSelection.
 */
package com.galletor.reprime.ui.vellanor.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.databinding.ActivityDecimalSeparatorBinding
import app.model.ItemViewModel
import app.recycler.BindingAdapter2
import app.ui.AppUtils
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import settingsui.SettingsViewModel
import java.util.Locale

class DecimalSeparatorActivity : REBaseActivity(),
    TitleBarView.TitleBarListener {

    /**
     * The viewModels delegate scopes this view model to the activity. decimalSeparator2 is read
     * here as the current choice and compared against the "DECIMAL_POINT" and "DECIMAL_COMMA"
     * keys.
     */
    private val viewModel by viewModels<SettingsViewModel>()
    /**
     * Assigned in onCreate before bindScreenContent and setupOptionList run, so every method that
     * touches the views depends on that order.
     */
    private lateinit var binding: ActivityDecimalSeparatorBinding

    /**
     * Shared by onBackClicked and onBackPressed, so both back paths report the same analytics
     * event.
     */
    private fun sendBackEvent() {
        val bundle = Bundle()
        bundle.putString("eventCategory", "Setting_Options_Selection")
        bundle.putString("eventAction", "Back Clicked")
        bundle.putString("header_title", "Decimal Separator")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent("Setting_Options_Selection", bundle)

    }


    private fun bindScreenContent() {
        binding.titleBar.setup(
            this,
            R.drawable.icon_back,
            resources.getString(R.string.decimal_separator).uppercase(Locale.getDefault())
        )
        // Passes decimalSeparator2 back into setDecimalSeparator each time the screen is created,
        // re-applying the value the screen starts with.
        viewModel.setDecimalSeparator(viewModel.decimalSeparator2)

        val label = resources.getString(R.string.select_decimal_separator_text)
        binding.description = label

        // Any value other than "DECIMAL_COMMA", null included, is reported as "Decimal Point".
        val type =
            if (viewModel.decimalSeparator2 == "DECIMAL_COMMA") "Decimal Comma" else "Decimal Point"
        val bundle = Bundle()
        bundle.putString("eventCategory", "Sub_Settings")
        bundle.putString("eventAction", "Decimal Separator")
        bundle.putString("eventLabel", type)
        bundle.putString("header_title", "General")
        bundle.putString(
            "previous_screen_type", "Settings Screen"
        )
        AppUtils.logEvent("Sub_Settings", bundle)
    }

    /**
     * The click listener is set after the items and the adapter are attached, and taps reach
     * handleTypeSelected only through itemClickListener.
     */
    private fun setupOptionList() {
        val adapter =
            BindingAdapter2<ItemViewModel>(R.layout.item_setting_single_selection)
        adapter.setItems(settingItems)
        binding.recyclerView.adapter = adapter
        adapter.setListener(itemClickListener)
    }

    /**
     * Clears every item and then checks only pos, so exactly one row ends up checked. pos must be
     * 0 or 1 because settingItems holds two entries; any other value throws
     * IndexOutOfBoundsException. The list returned by map is discarded, so it is used only for its
     * side effect.
     */
    private fun refreshSelection(pos: Int) {
        settingItems.map {
            it.isChecked = false
        }
        settingItems[pos].isChecked = true
        val adapter = binding.recyclerView.adapter
        adapter?.notifyDataSetChanged()
    }

    private val itemClickListener = object : BindingAdapter2.OnItemClickListener {
        override fun onItemClick(view: View, position: Int, text: String) {
            handleTypeSelected(view, position, text)
        }
    }

    private fun trackSelection(selectedValue: String) {
        val bundle = Bundle()
        bundle.putString("eventCategory", "Setting_Options_Selection")
        bundle.putString("eventAction", "Decimal Separator")
        bundle.putString("eventLabel", selectedValue)
        bundle.putString("header_title", "Decimal Separator")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent("Setting_Options_Selection", bundle)

    }

    /**
     * Any type other than "DECIMAL_COMMA" stores "DECIMAL_POINT". Both branches log and store
     * before the broadcast, so receivers of "notify_setting" run after the view model call. The
     * check mark follows the tapped position, not type.
     */
    private fun handleTypeSelected(view: View, position: Int, type: String) {

        if (type == "DECIMAL_COMMA") {
            trackSelection("Decimal Comma")
            viewModel.setDecimalSeparator("DECIMAL_COMMA")
        } else {
            viewModel.setDecimalSeparator("DECIMAL_POINT")
            trackSelection("Decimal Point")
        }
        val intent = Intent("notify_setting")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        refreshSelection(position)

    }

    /**
     * Built on first access in setupOptionList, so the initial checked flags reflect
     * decimalSeparator2 at that moment. If the value matches neither key, no row starts checked.
     * Index 0 is the point option and index 1 the comma option.
     */
    private val settingItems by lazy {
        val option1 = ItemViewModel(
            "DECIMAL_POINT",
            resources.getString(R.string.decimal_point),
            viewModel.decimalSeparator2 == "DECIMAL_POINT"
        )
        val option2 = ItemViewModel(
            "DECIMAL_COMMA",
            resources.getString(R.string.decimal_comma),
            viewModel.decimalSeparator2 == "DECIMAL_COMMA"
        )
        arrayListOf(option1, option2)
    }

    /**
     * The title-bar back arrow logs, finishes and plays the exit slide animation.
     */
    override fun onBackClicked() {
        sendBackEvent()
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_out_right)
    }

    /**
     * System back lets super finish the activity first and then logs the same back event.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        sendBackEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_decimal_separator
        )
        binding.lifecycleOwner = this
        var bundle = Bundle()
        bundle.putString("screenname", "Sub App Settings 2 screen")
        bundle.putString("header_title", "Decimal Separator")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent("openScreen", bundle)
        bindScreenContent()
        setupOptionList()
    }
}
