/*
 * Shows the general app settings screen: it lists the current language, distance, temperature,
 * fuel, decimal separator and hour format, and opens a separate screen when a row is tapped.
 * onCreate binds the layout and sets up the title bar, click listeners and notification badge
 * once. onResume logs a screen event and reloads the six value labels from SettingsViewModel and
 * the current locale, so a value changed in a child screen shows on return. A tap on a row's title
 * or value view goes through one onClick that routes by view id. Child screens slide in from the
 * right, and this screen slides out to the right on back.
 */
package com.galletor.reprime.ui.vellanor.activity

import androidx.core.os.ConfigurationCompat
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import app.databinding.AppSettingBinding
import app.ui.AppUtils
import app.ui.LocaleHelper
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import com.galletor.reprime.ui.settings.activity.FuelConsumptionActivity
import com.galletor.reprime.ui.settings.activity.LanguageActivity
import com.galletor.reprime.ui.settings.activity.MobileInfoActivity
import com.galletor.reprime.ui.settings.activity.NewClockActivity
import com.galletor.reprime.ui.settings.activity.NotificationActivity
import com.galletor.reprime.ui.settings.activity.SpeedDistanceActivity
import com.galletor.reprime.ui.settings.activity.TemperatureActivity
import com.galletor.reprime.ui.userdatavalidation.popup.models.NotificationSettings
import settingsui.SettingsViewModel
import java.util.Locale

class AppSettingActivity : REBaseActivity(), TitleBarView.TitleBarListener, View.OnClickListener {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, so
     * every update method depends on onCreate having run first.
     */
    private lateinit var binding: AppSettingBinding
    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes.
     */
    private val viewModel: SettingsViewModel by viewModels()


    /**
     * Called from onResume, so it runs on first display and again after returning from any child
     * settings screen.
     */
    private fun refreshSettings() {
        updateLanguage()
        updateDistanceUnit()
        updateFuelUnit()
        updateDecimalSeparator()
        updateTemperatureUnit()
        updateHourFormat()
    }

    private fun updateTemperatureUnit() {
        // A value other than these two strings leaves the label's previous text in place, because
        // this when has no else branch.
        when(viewModel.temperature2){
            "CELCIUS"-> binding.temperatureUnit.text=getString(R.string.celcius)
            "FARENHEIT"-> binding.temperatureUnit.text=getString(R.string.farhenite)
        }
    }

    private fun updateDecimalSeparator() {
        // Any value other than DECIMAL_COMMA, including null, shows the decimal point text.
        if (viewModel.decimalSeparator2=="DECIMAL_COMMA") {
            binding.decimalSeparator.text= getString(R.string.decimal_comma)
        } else {
            binding.decimalSeparator.text=getString(R.string.decimal_point)
        }
    }

    private fun updateDistanceUnit() {
        // Only KILOMETER and MILES change the label; any other value keeps the text already shown.
        when (viewModel.speedDistance2) {
            "KILOMETER" -> {
                binding.distanceUnit.text=getString(R.string.kilo_meter)
            }
            "MILES" -> {
              binding.distanceUnit.text=getString(R.string.unit_miles)
            }
        }
    }

    private fun updateLanguage() {
        // Only the first application locale is read. It is null when no app locale is set. Both
        // sides pass through normalize so they compare in the same form.
        val language = ConfigurationCompat.getLocales(applicationContext.resources.configuration)[0]?.toString()?.let { LocaleHelper.normalize(it) }
        // Both a null locale and a language outside the six listed fall back to the English label.
        binding.languageValue.text = when (language) {
            LocaleHelper.normalize("en") -> resources.getString(R.string.english)
            LocaleHelper.normalize("it") -> resources.getString(R.string.italian)
            LocaleHelper.normalize("es") -> resources.getString(R.string.spanish)
            LocaleHelper.normalize("pt") -> resources.getString(R.string.portuguese)
            LocaleHelper.normalize("de") -> resources.getString(R.string.german)
            LocaleHelper.normalize("fr") -> resources.getString(R.string.french)
            else -> resources.getString(R.string.english)
        }
    }

    private fun updateFuelUnit() {
        // Four fuel codes are mapped; any other code leaves the label unchanged.
        when (viewModel.fuelConsumption2) {
            "KM_LTR" -> {
                binding.fuelUnit.text=getString(R.string.km_l)
            }
            "LTR_100KM" -> {
                binding.fuelUnit.text=getString(R.string.l_100)
            }
            "MPG_UK" -> {
                binding.fuelUnit.text=getString(R.string.mpg_uk)
            }
            "MPG_US" -> {
                binding.fuelUnit.text=getString(R.string.mpg_us)
            }
        }

    }

    private fun updateHourFormat() {
        val hourFormat = viewModel.format2

        // true selects the 24-hour label and false the 12-hour label.
        binding.hourFormat.text = if (hourFormat) {
            resources.getString(R.string.hrs_24)
        } else {
            resources.getString(R.string.hrs_12)
        }
    }



    /*
     *  Setup initial view states
     */
    private fun setupViews() {
        // Passing this activity, which implements TitleBarListener, lets the back arrow reach
        // onBackClicked; the title is uppercased with the default locale.
        binding.titleBar.setup(
            this, R.drawable.ic_back_arrow,
            resources.getString(R.string.general).uppercase(Locale.getDefault())
        )
        // The slide-in and exit animations are applied right after startActivity so they affect
        // this transition.
        binding.contactUs.setOnClickListener {
            intent = Intent(this,ContactUsActivity::class.java )
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right,R.anim.anim_exit)
        }
        binding.mobileInfo.setOnClickListener(this)
        // Each title and value view shares this activity as its listener; onClick tells them apart
        // by view id.
        listOf(binding.languageTitle, binding.languageValue, binding.distanceTitle, binding.distanceUnit,
            binding.temperatureTitle, binding.temperatureUnit, binding.fuelTitle, binding.fuelUnit,
            binding.notificationTitle, binding.tvTitle, binding.decimalSeparator, binding.clockValue,
            binding.hourFormat).forEach { it.setOnClickListener(this) }
        binding.setExpanded(true)
        // The notification settings are read from the application-wide settings object, not from
        // the view model.
        val settingsData= REApplication.getInstance().settingData
        /*
         * Display/Hide the notification badge
         */
        (settingsData.generalSettings.notificationSettingsList as ArrayList<NotificationSettings>).forEach { notificationPreferences ->
            if (notificationPreferences.isIsVisible) {
                binding.notificationBadge.visibility = View.VISIBLE
                // Returning at the first visible entry ends setupViews with the badge shown, so
                // the GONE line below runs only when no entry is visible, including when the list
                // is empty.
                return
            }
        }
        binding.notificationBadge.visibility = View.GONE
    }

    /**
     * Finishes with the reverse of the slide-in animation; overridePendingTransition must follow
     * finish to apply to this exit.
     */
    override fun onBackClicked() {
        val bundle = Bundle()
        bundle.putString("eventCategory", "Sub_Settings")
        bundle.putString("eventAction", "Back clicked")
        bundle.putString("header_title", "General")
        bundle.putString("previous_screen_type", "Settings Screen")
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_out_right)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the exit animation applies to the finish that super triggers.
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_out_right)
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (view?.id) {
            // Each branch that opens a child screen passes the tapped row's title text as the
            // "title" extra.
            R.id.tv_lang_title, R.id.tv_lang_title_value -> {
                val intent = Intent(this, LanguageActivity::class.java)
                intent.putExtra("title", binding.languageTitle.text.toString())
                startActivityForResult(intent, CHANGE_LANGUAGE_REQUEST_CODE)

            }
            R.id.tv_notifications_title, R.id.tv_notifications_title_value -> {
                val intent = Intent(this, NotificationActivity::class.java)
                intent.putExtra("title", binding.notificationTitle.text.toString())
                startActivityForResult(intent,CHANGE_NOTIFICATION_REQUEST_CODE)

            }
            R.id.tv_dist, R.id.tv_dist_value -> {
                val intent = Intent(this, SpeedDistanceActivity::class.java)
                intent.putExtra("title", binding.distanceTitle.text.toString())
                startActivityForResult(intent, CHANGE_LANGUAGE_REQUEST_CODE)

            }
            R.id.tv_temp_title,R.id.tv_temp_title_value -> {
                val intent = Intent(this, TemperatureActivity::class.java)
                intent.putExtra("title", binding.temperatureTitle.text.toString())
                startActivityForResult(intent, CHANGE_LANGUAGE_REQUEST_CODE)

            }
            R.id.tv_fuel_title,R.id.tv_fuel_title_value -> {

                val intent = Intent(this, FuelConsumptionActivity::class.java)
                intent.putExtra("title", binding.fuelTitle.text.toString())
                startActivityForResult(intent, CHANGE_LANGUAGE_REQUEST_CODE)

            }
            // This screen opens without a title extra and with the same slide-in animation used
            // for Contact Us.
            R.id.tv_title,R.id.tv_title_value -> {
                val intent = Intent(this, DecimalSeparatorActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right,R.anim.anim_exit)



            }

            R.id.tv_clock_title,R.id.tv_clock_title_value -> {

                val intent = Intent(this, NewClockActivity::class.java)
                // The clock value view's text, not a title view, is sent as the title extra.
                intent.putExtra("title", binding.clockValue.text.toString())
                startActivity(intent)

            }

            // Opens the mobile info screen with no extras and no custom animation.
            R.id.mobile_info-> {
                startActivity(Intent(this,MobileInfoActivity::class.java))
            }


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before setupViews, which reads it throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_setting)
        // Setting the lifecycle owner lets LiveData bound in the layout update the views while
        // this activity is active.
        binding.lifecycleOwner = this
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putString("screenname", "Sub App Settings Screen")
        bundle.putString("header_title", "General")
        AppUtils.logEvent("openScreen",bundle)
        // The event is logged before the refresh, on each resume, so a return from a child screen
        // counts as another open.
        refreshSettings()
    }


    companion object {
        /**
         * These request codes go to startActivityForResult, identifying which child screen a
         * result comes from.
         */
        private const val CHANGE_LANGUAGE_REQUEST_CODE = 900000099
        private const val CHANGE_NOTIFICATION_REQUEST_CODE = 90009999

    }

}
