/*
 * Shows a navigation settings screen whose value labels mirror stored string preferences, and
 * whose rows open a shared option-picker activity. onCreate binds the layout and sets the title
 * bar and language label once. onResume re-reads the background, ETA, audio and guidance-volume
 * preferences each time the screen comes to the front. Tapping a row builds ItemViewModel options
 * from the same preference keys and defaults that the label setters use, marks the stored one as
 * selected, and sends the list to the picker as intent extras.
 */
package com.galletor.reprime.ui.settings.activity

import androidx.core.os.ConfigurationCompat
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import app.databinding.DeviceDetailsBinding
import app.ui.AppUtils
import app.ui.LocaleHelper
import com.rena.galletor.reprime.R
import com.galletor.reprime.ui.custom.views.TitleBarView
import com.galletor.reprime.ui.vellanor.activity.DecimalSeparatorActivity
import java.util.Locale
import app.model.ItemViewModel

class NavigationSettingsActivity : AppCompatActivity(), TitleBarView.TitleBarListener, View.OnClickListener {
    /**
     * Assigned in onCreate; every label setter reads it, so none may run before setContentView has
     * returned.
     */
    private lateinit var binding: DeviceDetailsBinding

    private fun setAudioControlLabel() {
        // The default "un_mute" falls into the else branch, so both a missing key and any
        // unrecognised value show the Unmute text.
        val value = AppUtils.getPreferenceString("key_audio_control", "un_mute")
        binding.labelTwo.text = when (value) {
            "mute" -> resources.getString(R.string.mute)
            "alerts_only" -> resources.getString(R.string.alerts_only)
            else -> resources.getString(R.string.unmute)
        }
    }

    private fun setBackgroundLabel() {
        // The "automatic" and else branches give the same text, so only a stored "night" changes
        // the label.
        val value = AppUtils.getPreferenceString("background", "automatic")
        binding.labelFive.text = when (value) {
            "automatic" -> resources.getString(R.string.automatic)
            "night" -> resources.getString(R.string.night)
            else -> resources.getString(R.string.automatic)
        }
    }

    private fun setEtaLabel() {
        val value = AppUtils.getPreferenceString("key_eta_setting", "on")
        binding.labelSeven.text = when (value) {
            "on" -> resources.getString(R.string.on)
            "off" -> resources.getString(R.string.off)
            else -> resources.getString(R.string.on)
        }
    }

    /**
     * Only these four labels are refreshed on resume; the language label is written once, in
     * setupLanguageLabel during onCreate.
     */
    private fun refreshSettingLabels() {
        setBackgroundLabel()
        setEtaLabel()
        setAudioControlLabel()
        setGuidanceVolumeLabel()
    }

    private fun setGuidanceVolumeLabel() {
        val value = AppUtils.getPreferenceString("key_guidance_vol", "normal")
        binding.valueOne.text = when (value) {
            "louder" -> resources.getString(R.string.louder)
            "softer" -> resources.getString(R.string.softer)
            "normal" -> resources.getString(R.string.normal)
            else -> resources.getString(R.string.normal)
        }
    }

    private fun buildAudioOptions(): ArrayList<ItemViewModel> {
        // Uses the same key and default as setAudioControlLabel, so with nothing stored, selected
        // is "un_mute" and only the third item is marked. A stored value outside the three keys
        // leaves no item marked, while the label still shows Unmute.
        val selected = AppUtils.getPreferenceString("key_audio_control", "un_mute")
        return arrayListOf(
                ItemViewModel("mute", resources.getString(R.string.mute), selected == "mute"),
                ItemViewModel("alerts_only", resources.getString(R.string.alerts_only), selected == "alerts_only"),
                ItemViewModel("un_mute", resources.getString(R.string.unmute), selected == "un_mute")
        )
    }

    private fun buildBackgroundOptions(): ArrayList<ItemViewModel> {
        val selected = AppUtils.getPreferenceString("background", "automatic")
        return arrayListOf(
                ItemViewModel("automatic", resources.getString(R.string.automatic), selected == "automatic"),
                ItemViewModel("night", resources.getString(R.string.night), selected == "night")
        )
    }

    private fun buildEtaOptions(): ArrayList<ItemViewModel> {
        val selected = AppUtils.getPreferenceString("key_eta_setting", "on")
        return arrayListOf(
                ItemViewModel("on", resources.getString(R.string.on), selected == "on"),
                ItemViewModel("off", resources.getString(R.string.off), selected == "off")
        )
    }

    private fun buildGuidanceOptions(): ArrayList<ItemViewModel> {
        // Items are listed softer, normal, louder; each is marked by exact string match, so at
        // most one is selected.
        val selected = AppUtils.getPreferenceString("key_guidance_vol", "normal")
        return arrayListOf(
                ItemViewModel("softer", resources.getString(R.string.softer), selected == "softer"),
                ItemViewModel("normal", resources.getString(R.string.normal), selected == "normal"),
                ItemViewModel("louder", resources.getString(R.string.louder), selected == "louder")
        )
    }

    private fun setupLanguageLabel() {
        // The title bar is set here as well, and the title is uppercased with the default locale.
        binding.titleBarView.setup(this, R.drawable.ic_back_arrow, this.resources.getString(R.string.navigation).uppercase(Locale.getDefault()))
        // get(0) gives null when the configuration has no locales; the safe call then makes
        // currentLanguage null, which falls through to English.
        val localeString = ConfigurationCompat.getLocales(applicationContext.resources.configuration).get(0)?.toString()
        val currentLanguage = localeString?.run { LocaleHelper.normalize(this) }

        // The locale and each language code both pass through normalize, so they are
        // compared in the same form. A null or unmatched language shows English.
        binding.valueSeven.text = when (currentLanguage) {
            LocaleHelper.normalize("en") -> resources.getString(R.string.english)
            LocaleHelper.normalize("it") -> resources.getString(R.string.italian)
            LocaleHelper.normalize("es") -> resources.getString(R.string.spanish)
            LocaleHelper.normalize("pt") -> resources.getString(R.string.portuguese)
            LocaleHelper.normalize("de") -> resources.getString(R.string.german)
            LocaleHelper.normalize("fr") -> resources.getString(R.string.french)
            else -> resources.getString(R.string.english)
        }
    }

    /**
     * No caller passes singleSelection, so the picker always receives true.
     */
    private fun launchOptionsScreen(title: String, description: String, options: ArrayList<ItemViewModel>, singleSelection: Boolean = true) {
        // The activity's own intent is replaced by the one that is launched
        intent = Intent(this, DecimalSeparatorActivity::class.java)
        intent.apply {
            putExtra("title", title)
            putExtra("description", description)
            // The options go in under "optionsList" as a parcelable list, alongside the title,
            // description and selection flag that the picker reads by these keys.
            putParcelableArrayListExtra("optionsList", options)
            putExtra("singleSelection", singleSelection)
        }
        startActivity(intent)
        // Called right after startActivity, so the slide-in animation applies to this transition.
        overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.anim_exit
        )
    }

    private fun showLanguageUpdateDialog() {
        // Both callbacks are empty, so the dialog only informs and changes no setting.
        AppUtils.showAlertDialog(this, getString(R.string.please_update_your_language_from_phone_settings), object : AppUtils.DialogCallback {
            override fun onCancelClick() {
            }

            override fun onOkCLick() {
            }
        })
    }

    override fun onBackClicked() {
        finish();
        // Set right after finish() so the closing transition uses these animations.
        this.overridePendingTransition(
                R.anim.anim_exit,
                R.anim.slide_out_right
        )
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (view?.id) {
            // Each setting's title view and value view lead to the same action; the picker title
            // is copied from the row's label text as currently shown.
            R.id.tv_day_night_title, R.id.tv_day_night_value -> {
                launchOptionsScreen(binding.labelFour.text.toString(), getString(R.string.select_your_preferred_mode_of_appearance), buildBackgroundOptions())
            }

            R.id.tv_eta, R.id.tv_eta_value -> {
                launchOptionsScreen(binding.labelSix.text.toString(), getString(R.string.select_your_preferred_mode_of_appearance), buildEtaOptions())
            }

            R.id.tv_voiceover, R.id.tv_voiceover_value -> {
                showLanguageUpdateDialog()
            }

            R.id.tv_audio_controls, R.id.tv_audio_control_value -> {
                launchOptionsScreen(binding.labelThree.text.toString(), getString(R.string.select_your_preferred_audio_state), buildAudioOptions())
            }

            R.id.tv_guidance_volume, R.id.tv_guidance_volume_value -> {
                // Guidance volume passes an empty description.
                launchOptionsScreen(binding.labelEight.text.toString(), "", buildGuidanceOptions())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_navigation_settings)
        // Lets the binding follow this activity's lifecycle for any observable data in the layout.
        binding.lifecycleOwner = this
        setupLanguageLabel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and again each time the activity resumes, so labels reflect
        // preferences stored while the picker was open.
        refreshSettingLabels()
    }
}
