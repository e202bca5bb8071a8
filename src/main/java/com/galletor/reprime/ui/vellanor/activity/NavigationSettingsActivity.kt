/*
 * Shows the navigation settings screen: a theme row, a language row and a route-options row.
 * onCreate binds the layout, sets the title and a language name derived from the device's first
 * locale, and routes six views to onClick. The theme rows open BackgroundActivity, the route rows
 * log and open RouteOptionsConfigurationActivity, and the voice rows only show a dialog. onResume
 * logs the screen and re-reads viewModel.background2, so a theme chosen on the opened screen shows
 * on return.
 */
package com.galletor.reprime.ui.vellanor.activity

import androidx.core.os.ConfigurationCompat
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import app.databinding.DeviceDetailsBinding
import app.ui.AppUtils
import app.ui.LocaleHelper
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import com.galletor.reprime.ui.settings.activity.RouteOptionsConfigurationActivity
import com.galletor.reprime.ui.settings.activity.BackgroundActivity
import settingsui.SettingsViewModel
import java.util.Locale

class NavigationSettingsActivity : REBaseActivity(),
    TitleBarView.TitleBarListener, View.OnClickListener {

    private val viewModel by viewModels<SettingsViewModel>()
    private lateinit var binding: DeviceDetailsBinding

    /**
     * Used by both onBackClicked and onBackPressed, so either back path sends the same
     * Sub_Settings event.
     */
    private fun sendBackEvent() {
        val bundle = Bundle()
        bundle.putString("eventCategory", "Sub_Settings")
        bundle.putString("eventAction", "Back Clicked")
        bundle.putString("header_title", "Navigation")
        bundle.putString("previous_screen_type", "Settings Screen")
        AppUtils.logEvent("Sub_Settings", bundle)
    }

    /**
     * Only "AUTO" and "DARK" change labelFive. Any other value, null included, leaves the existing
     * text untouched.
     */
    private fun updateThemeLabel() {
        when (viewModel.background2) {
            "AUTO" -> binding.labelFive.setText(getString(R.string.auto))
            "DARK" -> binding.labelFive.setText(getString(R.string.dark_theme))
        }
    }

    /**
     * Thin wrapper that onResume calls to redraw the theme label.
     */
    private fun refreshThemeLabel() {
        updateThemeLabel()
    }

    private fun bindLanguageLabel() {
        binding.titleBarView.setup(
            this,
            R.drawable.icon_back,
            resources.getString(R.string.navigation).uppercase(Locale.getDefault())
        )

        // Takes the first locale of the current configuration, normalizes its string with
        // LocaleHelper and compares it with the normalized codes, so a match depends on normalize
        // giving both sides the same form. A missing locale (null) or any unlisted language falls
        // to English.
        binding.valueSeven.text = when (ConfigurationCompat.getLocales(applicationContext.resources.configuration).get(0)?.toString()?.let { LocaleHelper.normalize(it) }) {
            LocaleHelper.normalize("en") -> resources.getString(R.string.english)
            LocaleHelper.normalize("it") -> resources.getString(R.string.italian)
            LocaleHelper.normalize("es") -> resources.getString(R.string.spanish)
            LocaleHelper.normalize("pt") -> resources.getString(R.string.portuguese)
            LocaleHelper.normalize("de") -> resources.getString(R.string.german)
            LocaleHelper.normalize("fr") -> resources.getString(R.string.french)
            else ->
                resources.getString(R.string.english)

        }

    }


    override fun onBackClicked() {
        sendBackEvent()
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_out_right)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        sendBackEvent()
    }

    /**
     * A null view matches no branch and does nothing. The theme title and value rows behave
     * identically. Every launch passes labelFour's text as "title" and uses the same request code.
     */
    override fun onClick(vView: View?) {
        when (vView?.id) {
            R.id.tv_day_night_title -> {
                val intent =
                    Intent(this, BackgroundActivity::class.java)
                intent.putExtra("title", binding.labelFour.text.toString())
                startActivityForResult(intent, 9009999)
            }
            R.id.tv_day_night_value -> {
                val intent =
                    Intent(this, BackgroundActivity::class.java)
                intent.putExtra("title", binding.labelFour.text.toString())
                startActivityForResult(intent, 9009999)
            }
            R.id.tv_voiceover -> {
                showLanguageNotice()
            }
            // The analytics event is logged before the route screen is started.
            R.id.tv_route_settings_title, R.id.tv_route_options_value -> {
                val bundle = Bundle()
                bundle.putString("eventCategory", "Sub_Settings")
                bundle.putString("eventAction", "Route Settings")
                bundle.putString("header_title", "Navigation")
                bundle.putString("eventLabel", "NA")
                bundle.putString(
                    "previous_screen_type", "Settings Screen"
                )
                AppUtils.logEvent("Sub_Settings", bundle)

                val intent =
                    Intent(this, RouteOptionsConfigurationActivity::class.java)
                intent.putExtra("title", binding.labelFour.text.toString())
                startActivityForResult(intent, 9009999)
            }
            R.id.tv_voiceover_value -> {
                showLanguageNotice()
            }
        }
    }

    /**
     * Both callbacks are empty, so the dialog only informs and either button just closes it.
     */
    private fun showLanguageNotice() {
        AppUtils.showAlertDialog(
            this,
            getString(R.string.please_update_your_language_from_phone_settings),
            object : AppUtils.DialogCallback {
                override fun onCancelClick() {
                }

                override fun onOkCLick() {
                }

            })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before bindLanguageLabel and the listener loop, which read views
        // from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_navigation_settings)
        binding.lifecycleOwner = this
        bindLanguageLabel()
        // The !! makes each of these ids mandatory in the inflated layout; a missing one throws
        // NullPointerException in onCreate.
        listOf(R.id.tv_day_night_title, R.id.tv_day_night_value, R.id.tv_voiceover, R.id.tv_voiceover_value,
            R.id.tv_route_settings_title, R.id.tv_route_options_value).forEach { findViewById<View>(it)!!.setOnClickListener(this) }
    }

    /**
     * Runs on every return to the screen, including from screens opened in onClick. It logs an
     * open-screen event each time and re-reads viewModel.background2 for the theme label.
     */
    override fun onResume() {
        super.onResume()
        var bundle = Bundle()
        bundle.putString("screenname", "Sub App Settings Screen")
        bundle.putString("header_title", "Navigation")
        AppUtils.logEvent("openScreen", bundle)
        refreshThemeLabel()
    }

}
