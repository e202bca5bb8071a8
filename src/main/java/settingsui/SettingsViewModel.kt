/*
 * Exposes app settings to the settings screens by forwarding every call to a single
 * PreferenceHelper obtained when the view model is constructed. Setters and reset methods pass
 * straight through to the helper. The read-only properties keep no value of their own and fetch
 * from the helper on each access. Beyond construction, no order of calls is required.
 */
package settingsui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import preferences.PreferenceHelper

class SettingsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built from the application context, which lives as long as the process, so holding this
     * reference for the view model's lifetime does not pin an Activity.
     */
    private val settings: PreferenceHelper = PreferenceHelper.getInstance(application.applicationContext)
    /**
     * Each reset forwards one helper call, and which defaults get restored is decided inside
     * PreferenceHelper, not here.
     */
    fun resetAnalog() {
        settings.resetAnalog()
    }

    fun resetDigital() {
        settings.resetDigital()
    }

    fun resetMyVehicle() {
        settings.resetMyVehicle()
    }

    fun resetNotifications() {
        settings.resetNotifications()
    }

    /**
     * The caller's list is passed on as given, with no check here for empty or duplicate entries.
     */
    fun setDigital(digital: ArrayList<String>) {
        settings.setDigital(digital)
    }

    fun setMyVehicle(myVehicle: ArrayList<String>) {
        settings.setMyVehicle(myVehicle)
    }

    /**
     * Writes the flag that the ecoAbs property reads back through getEcoABS.
     */
    fun setEcoAbs(enabled: Boolean) {
        settings.setEcoAbs(enabled)
    }

    fun setBackground(value: String) {
        settings.setBackground(value)
    }

    fun setLanguage(value: String) {
        settings.setLanguage(value)
    }

    fun setMode(value: String) {
        settings.setMode(value)
    }

    fun setMedia(media: String) {
        settings.setMedia(media)
    }

    fun setDisplayMode(mode: String) {
        settings.setDisplayMode(mode)
    }

    /**
     * Has the same effect as setMyVehicle, because both end in settings.setMyVehicle.
     */
    fun saveMyVehicle(myVehicle: ArrayList<String>) {
        settings.setMyVehicle(myVehicle)
    }

    /**
     * These are two separate helper calls, made in this order: the selected notifications first,
     * then the non-selected ones.
     */
    fun saveNotificationSettings(notifications: ArrayList<String>, nonSelectedNoti: ArrayList<String>) {
        settings.setNotifications(notifications)
        settings.saveNonSelectedNotifications(nonSelectedNoti)
    }

    /**
     * Unit and format choices are plain strings forwarded unchecked, and the helper decides which
     * values are meaningful.
     */
    fun setSpeedDistance(value: String) {
        settings.setSpeedDistance(value)
    }

    fun setTemperature(value: String) {
        settings.setTemperature(value)
    }

    fun setDecimalSeparator(value: String) {
        settings.setDecimalSeparator(value)
    }

    fun setFuelConsumption(value: String) {
        settings.setFuelConsumption(value)
    }

    fun setFavoriteApps(apps: ArrayList<String>) {
        settings.setFavoriteApps(apps)
    }

    fun setFormat(format24h: Boolean) {
        settings.setFormat(format24h)
    }

    /**
     * Each getter below calls the helper again on every read, so a read after a setter returns
     * whatever the helper now holds.
     */
    val analog2: ArrayList<String>
        get() {
            return settings.analog
        }
    val background2: String
        get() {
            return settings.background
        }
    val brightness2: Int
        get() {
            return settings.brightness
        }
    val control2: String
        get() {
            return settings.control
        }
    val decimalSeparator2: String
        get() {
            return settings.decimalSeparator
        }
    val digital2: ArrayList<String>
        get() {
            return settings.digital
        }
    val ecoAbs: Boolean
        get() {
            return settings.getEcoABS()
        }
    val favoriteApps2: ArrayList<String>
        get() {
            return settings.getFavoriteApps()
        }
    val format2: Boolean
        get() {
            return settings.getFormat()
        }
    val fuelConsumption2: String
        get() {
            return settings.getFuelConsumption()
        }
    val goldenLine2: String
        get() {
            return settings.getGoldenLine()
        }
    val language2: String
        get() {
            return settings.getLanguage()
        }
    val media2: String
        get() {
            return settings.getMedia()
        }
    val mode2: String
        get() {
            return settings.getMode()
        }
    val myVehicle2: ArrayList<String>
        get() {
            return settings.getMyVehicle()
        }
    val notifications2: ArrayList<String>
        get() {
            return settings.getNotifications()
        }
    /**
     * Read through getPrefABS, not through the getEcoABS call behind ecoAbs.
     */
    val prefAbs: Boolean
        get() {
            return settings.getPrefABS()
        }
    val screenType2: String
        get() {
            return settings.getScreenType()
        }
    val speedDistance2: String
        get() {
            return settings.getSpeedDistance()
        }
    val temperature2: String
        get() {
            return settings.getTemperature()
        }

    /**
     * Stores the list that analog2 later returns from the helper.
     */
    fun setAnalog(analog: ArrayList<String>) {
        settings.setAnalog(analog)
    }

    fun setGoldenLine(value: String) {
        settings.setGoldenLine(value)
    }

    /**
     * The Int is forwarded without any range check, and brightness2 reads it back.
     */
    fun setBrightness(brightness: Int) {
        settings.setBrightness(brightness)
    }

    fun setControl(control: String) {
        settings.setControl(control)
    }

    fun setScreenType(value: String) {
        settings.setScreenType(value)
    }
}
