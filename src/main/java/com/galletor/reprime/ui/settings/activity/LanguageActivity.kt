/*
 * Lets the user pick one of six app languages with radio buttons, and logs analytics for opening
 * the screen, the language first shown, each pick and leaving. onCreate sets the data-binding
 * layout, registers the activity as the application's tracking info, reads the title extra, then
 * setupViews checks the button that matches the current configuration locale and wires the click
 * listeners. A click stores the language code in SettingsViewModel, syncs preferences through
 * ClusterMessageHandler, then calls LocaleHelper.changeLocale. The Boolean from its callback
 * decides the button states and is written to the shared loading flag, which both triggers
 * showLoading and blocks further clicks. refresh re-checks the button from the view model's code
 * and sends the preferences through ProtocolFields.
 */
package com.galletor.reprime.ui.settings.activity

import androidx.core.os.ConfigurationCompat
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import listeners.LoadingCallback
import cluster.ClusterMessageHandler
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import app.databinding.LanguageBinding
import preferences.PreferenceHelper
import app.remote.ProtocolFields
import settingsui.SettingsViewModel
import app.ui.AppUtils
import app.ui.LocaleHelper

class LanguageActivity : REBaseActivity(), TitleBarView.TitleBarListener, View.OnClickListener, LoadingCallback {

    /**
     * Assigned in onCreate before setupViews runs; every other method reads it, so none of them
     * may run before onCreate.
     */
    private lateinit var binding: LanguageBinding
    /**
     * "private set" only stops the reference from being replaced; set() still changes the value.
     * setupViews reacts to true by showing loading, and onClick ignores clicks while it is true.
     */
    var loading = ObservableBoolean(false)
        private set
    /**
     * Created lazily on first access and scoped to this activity; setLanguage writes the code that
     * selectCurrentLanguage later reads back through language2.
     */
    private val viewModel by viewModels<SettingsViewModel>()
    /**
     * Filled by readTitleExtra; the trackLanguageSelected parameter of the same name hides it
     * inside that method.
     */
    private var title: String = ""

    // This function send analytics data on back click
    private fun sendBackEvent(){
        val bundle = Bundle()
        bundle.putString("eventCategory", "Setting_Options_Selection")
        bundle.putString("eventAction", "Back Clicked")
        bundle.putString("header_title", "Language")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent("Setting_Options_Selection", bundle)

    }


    /**
     * Unchecks and disables the button; after a successful change it is applied to the five
     * buttons that were not picked.
     */
    private fun RadioButton.disableButton() {
        this.isChecked = false
        this.isEnabled = false
    }

    /**
     * Checks and enables the button; used only on the language just applied.
     */
    private fun RadioButton.enableButton() {
        this.isChecked = true
        this.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_language)
        // Lets the layout's data-binding expressions observe LiveData with this activity's
        // lifecycle.
        binding.lifecycleOwner = this

        // Bundle for tracking the open screen event
        val bundle = Bundle()
        bundle.putString("screenname", "Sub App Settings 2 screen")
        bundle.putString("header_title", "Language")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent("openScreen", bundle)
        // Paired with onDestroy, which clears this reference when the activity goes away.
        REApplication.getInstance()
            .setTrackingInfo(this)
        // Runs before setupViews, but nothing in setupViews reads title.
        readTitleExtra()
        setupViews()
    }

    private fun readTitleExtra() {
        intent?.let {
            // A missing extra gives null, and toString on a null String? yields the text "null",
            // so title is never null.
            title = it.getStringExtra("title").toString()
        }
    }

    private fun setupViews() {
        // The !! throws if the layout has no view with this id. Passing this registers the
        // activity as the listener that receives onBackClicked.
        val titleBarView = findViewById<TitleBarView>(R.id.titleBarView_screen_type)!!
        titleBarView.setup(this, R.drawable.ic_back_arrow, getString(R.string.language))

        // All six are cleared first so the when below leaves exactly one checked.
        binding.rbEnglish.isChecked=false
        binding.rbItalian.isChecked=false
        binding.rbPortuguese.isChecked=false
        binding.rbSpanish.isChecked=false
        binding.rbGerman.isChecked=false
        binding.rbFrench.isChecked=false
        // The app's current locale (the one LocaleHelper.changeLocale sets) is read. An unmatched
        // value falls to the else branch and selects English. Both sides
        // pass through normalize so they are compared in the same form.
        val currentLanguage=ConfigurationCompat.getLocales(applicationContext.resources.configuration)[0]?.toString()?.let { LocaleHelper.normalize(it) }
        // The branch chosen also supplies the English name logged below; for example, a current
        // value equal to normalize("de") checks rbGerman and logs "German".
        val selectedLanguage = when {
            currentLanguage == LocaleHelper.normalize("en") -> {
                binding.rbEnglish.isChecked=true
                "English"
            }
            currentLanguage == LocaleHelper.normalize("it") -> {
                binding.rbItalian.isChecked=true
                "Italian"
            }
            currentLanguage == LocaleHelper.normalize("es") -> {
                binding.rbSpanish.isChecked=true
                "Spanish"
            }
            currentLanguage == LocaleHelper.normalize("pt") -> {
                binding.rbPortuguese.isChecked=true
                "Portuguese"
            }
            currentLanguage == LocaleHelper.normalize("de") -> {
                binding.rbGerman.isChecked=true
                "German"
            }
            currentLanguage == LocaleHelper.normalize("fr") -> {
                binding.rbFrench.isChecked=true
                "French"
            }
            else -> {
                binding.rbEnglish.isChecked=true
                // Default selected language.
                "English"
            }
        }

        // Bundle for tracking the selection language on the screen.
        val bundle = Bundle()
        bundle.putString("eventCategory", "Sub_Settings")
        bundle.putString("eventAction", "Language")
        bundle.putString("eventLabel", selectedLanguage)
        bundle.putString("header_title", "General")
        bundle.putString("previous_screen_type", "Settings Screen")
        AppUtils.logEvent("Sub_Settings", bundle)
        binding.rbEnglish.setOnClickListener(this)
        binding.rbItalian.setOnClickListener(this)
        binding.rbPortuguese.setOnClickListener(this)
        binding.rbSpanish.setOnClickListener(this)
        binding.rbGerman.setOnClickListener(this)
        binding.rbFrench.setOnClickListener(this)
        // The callback runs on every change of loading, but only a true value acts; going back to
        // false does nothing here.
        loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(dataBoundObservable: Observable?, propertyId: Int) {
                if (loading.get())
                    showLoading()
            }
        })
    }

    /**
     * This uses the raw code from the view model without normalize. A code outside the six
     * listed leaves every button unchecked.
     */
    private fun selectCurrentLanguage() {
        // Clearing first keeps a stale check from surviving when the code matches none of the
        // cases.
        binding.rbEnglish.isChecked = false
        binding.rbItalian.isChecked = false
        binding.rbPortuguese.isChecked = false
        binding.rbSpanish.isChecked = false
        binding.rbGerman.isChecked = false
        binding.rbFrench.isChecked = false
        when (viewModel.language2) {
            "en" -> binding.rbEnglish.isChecked = true
            "it" -> binding.rbItalian.isChecked = true
            "es" -> binding.rbSpanish.isChecked = true
            "pt" -> binding.rbPortuguese.isChecked = true
            "de" -> binding.rbGerman.isChecked = true
            "fr" -> binding.rbFrench.isChecked = true
        }
    }

    /**
     * Logs the English name of the button just clicked, before any change is attempted.
     */
    private fun trackLanguageSelected(title: String) {
        val bundle = Bundle()
        bundle.putString("eventCategory", "Setting_Options_Selection")
        bundle.putString("eventAction", "Language")
        bundle.putString("eventLabel", title)
        bundle.putString("header_title", "Language")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent("Setting_Options_Selection", bundle)
    }

    /**
     * Called through LoadingCallback. runOnUiThread runs at once on the UI thread but is queued
     * from any other thread, so in that case sendPreferences may run before the buttons are
     * updated.
     */
    override fun refresh() {
        runOnUiThread {
            selectCurrentLanguage()
        }
        val prefs = PreferenceHelper.getInstance(this)
        ProtocolFields.sendPreferences(this, prefs)
    }

    /**
     * Handles the title bar's back icon. overridePendingTransition comes after finish so the exit
     * animation applies to this closing activity.
     */
    override fun onBackClicked() {
        sendBackEvent()
        setResult(900000099, Intent())
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)

    }

    /**
     * setResult runs before super.onBackPressed because the default back handling finishes the
     * activity, and a result set afterwards would not be delivered. The analytics event is sent
     * after that call.
     */
    override fun onBackPressed() {
        setResult(900000099, Intent())
        super.onBackPressed()
        // Back Analytics
        sendBackEvent()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }


    override fun onClick(view: View?) {
        // Runs on every click, before the loading guard, so it happens even when the click is then
        // ignored.
        REApplication.getInstance().setDealerReady(true)
        if (!loading.get()) {
            // The !! throws if the listener is called with a null view; ids other than the six
            // buttons fall through and do nothing.
            when (view!!.id) {
                R.id.rbEnglish -> {
                    trackLanguageSelected("English")
                    // The language is stored and the cluster sync is started before the locale change.
                    // Both happen even if changeLocale later reports failure.
                    viewModel.setLanguage("en")
                    val prefs = PreferenceHelper.getInstance(this)
                    ClusterMessageHandler.syncWithCluster(this, prefs)
                    // On true, the picked button is checked and enabled and the other five are
                    // unchecked and disabled. loading is then set to the same value, so success
                    // shows loading and blocks later clicks, while failure leaves the buttons as
                    // they were and loading false. For example, picking Italian stores "it",
                    // syncs, and on a true result leaves only rbItalian checked and usable.
                    LocaleHelper.changeLocale(this, "en") {
                        if (it) {
                            binding.rbEnglish.enableButton()
                            binding.rbItalian.disableButton()
                            binding.rbPortuguese.disableButton()
                            binding.rbSpanish.disableButton()
                            binding.rbGerman.disableButton()
                            binding.rbFrench.disableButton()
                        }
                        loading.set(it)
                    }
                }
                // Same steps as English, with "it" and the Italian button as the one kept enabled.
                R.id.rbItalian -> {
                    trackLanguageSelected("Italian")
                    viewModel.setLanguage("it")
                    val prefs = PreferenceHelper.getInstance(this)
                    ClusterMessageHandler.syncWithCluster(this, prefs)
                    LocaleHelper.changeLocale(this, "it") {
                        if (it) {
                            binding.rbEnglish.disableButton()
                            binding.rbItalian.enableButton()
                            binding.rbPortuguese.disableButton()
                            binding.rbSpanish.disableButton()
                            binding.rbGerman.disableButton()
                            binding.rbFrench.disableButton()
                        }
                        loading.set(it)
                    }
                }
                // Same steps with "es"; only rbSpanish stays enabled after a successful change.
                R.id.rbSpanish -> {
                    trackLanguageSelected("Spanish")
                    viewModel.setLanguage("es")
                    val prefs = PreferenceHelper.getInstance(this)
                    ClusterMessageHandler.syncWithCluster(this, prefs)
                    LocaleHelper.changeLocale(this, "es") {
                        if (it) {
                            binding.rbEnglish.disableButton()
                            binding.rbItalian.disableButton()
                            binding.rbPortuguese.disableButton()
                            binding.rbSpanish.enableButton()
                            binding.rbGerman.disableButton()
                            binding.rbFrench.disableButton()
                        }
                        loading.set(it)
                    }
                }
                // Same steps with "pt"; only rbPortuguese stays enabled after a successful change.
                R.id.rbPortuguese -> {
                    trackLanguageSelected("Portuguese")
                    viewModel.setLanguage("pt")
                    val prefs = PreferenceHelper.getInstance(this)
                    ClusterMessageHandler.syncWithCluster(this, prefs)
                    LocaleHelper.changeLocale(this, "pt") {
                        if (it) {
                            binding.rbEnglish.disableButton()
                            binding.rbItalian.disableButton()
                            binding.rbPortuguese.enableButton()
                            binding.rbSpanish.disableButton()
                            binding.rbGerman.disableButton()
                            binding.rbFrench.disableButton()
                        }
                        loading.set(it)
                    }
                }
                // Same steps with "de"; only rbGerman stays enabled after a successful change.
                R.id.rbGerman -> {
                    trackLanguageSelected("German")
                    viewModel.setLanguage("de")
                    val prefs = PreferenceHelper.getInstance(this)
                    ClusterMessageHandler.syncWithCluster(this, prefs)
                    LocaleHelper.changeLocale(this, "de") {
                        if (it) {
                            binding.rbEnglish.disableButton()
                            binding.rbItalian.disableButton()
                            binding.rbPortuguese.disableButton()
                            binding.rbSpanish.disableButton()
                            binding.rbGerman.enableButton()
                            binding.rbFrench.disableButton()
                        }
                        loading.set(it)
                    }
                }

                // Same steps with "fr"; only rbFrench stays enabled after a successful change.
                R.id.rbFrench -> {
                    trackLanguageSelected("French")
                    viewModel.setLanguage("fr")
                    val prefs = PreferenceHelper.getInstance(this)
                    ClusterMessageHandler.syncWithCluster(this, prefs)
                    LocaleHelper.changeLocale(this, "fr") {
                        if (it) {
                            binding.rbEnglish.disableButton()
                            binding.rbItalian.disableButton()
                            binding.rbPortuguese.disableButton()
                            binding.rbSpanish.disableButton()
                            binding.rbGerman.disableButton()
                            binding.rbFrench.enableButton()
                        }
                        loading.set(it)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The identity check clears the reference only while it still points to this instance, so
        // a reference set later by another activity is kept.
        if (REApplication.getInstance().trackingInfo === this) {
            REApplication.getInstance().trackingInfo = null
        }
        super.onDestroy()
    }
}
