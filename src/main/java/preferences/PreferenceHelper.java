/*
 * Stores the app and cluster settings in the private "re_settings" SharedPreferences file through
 * one instance that the whole process shares. Single values go straight through SharedPreferences.
 * List settings are turned into JSON text with Gson under their key and parsed again on every
 * read, so callers get a new list each time, and changes to it are not saved until the list is
 * passed back to a setter. Two setters, setMode and setDisplayMode, write the same "mode" key, and
 * the reset methods clear list keys by removing them.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

/**
 * The app and cluster settings (language, units, theme, display choices, notifications). Each
 * setting is written and read under one key; lists are kept as JSON.
 */
public class PreferenceHelper {
    /**
     * Set on the first getInstance call; later calls return it whatever context they pass.
     */
    private static PreferenceHelper instance;
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        // The application context is used, so this long-lived instance keeps no screen alive.
        prefs = context.getApplicationContext().getSharedPreferences("re_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that first calls made at the same time create only one instance.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    private void putString(String key, String value) {
        // apply() updates memory now and writes to disk in the background; it gives no success
        // result.
        prefs.edit().putString(key, value).apply();
    }

    /** A null list removes the key, so the setting reads back as an empty list. */
    private void putList(String key, ArrayList<String> values) {
        if (values == null) {
            prefs.edit().remove(key).apply();
        } else {
            // For example, ["SPEED","RPM"] is stored as that same JSON text. An empty list is
            // stored as [] and reads back empty, the same as a removed key.
            putString(key, new Gson().toJson(values));
        }
    }

    private ArrayList<String> getList(String key) {
        // When the key is missing the string is null and Gson returns null for it. Text that is
        // not a JSON array of strings makes Gson throw, and nothing here catches that.
        ArrayList<String> list = new Gson().fromJson(prefs.getString(key, null),
                new TypeToken<ArrayList<String>>() { }.getType());
        // A missing or removed key becomes an empty list, so the list getters never return null.
        return list == null ? new ArrayList<>() : list;
    }

    public String getBackground() {
        return prefs.getString("background", "AUTO");
    }

    public void setBackground(String value) {
        putString("background", value);
    }

    public String getLanguage() {
        return prefs.getString("language", "en");
    }

    public void setLanguage(String value) {
        putString("language", value);
    }

    public String getMode() {
        return prefs.getString("mode", "");
    }

    public void setMode(String value) {
        putString("mode", value);
    }

    public String getMedia() {
        return prefs.getString("media", "");
    }

    public void setMedia(String value) {
        putString("media", value);
    }

    public void setDisplayMode(String value) {
        // Writes the same "mode" key as setMode, so getMode returns whichever of the two ran last.
        putString("mode", value);
    }

    public String getSpeedDistance() {
        return prefs.getString("speed_distance", "KILOMETER");
    }

    public void setSpeedDistance(String value) {
        putString("speed_distance", value);
    }

    public String getTemperature() {
        return prefs.getString("temperature", "CELCIUS");
    }

    public void setTemperature(String value) {
        putString("temperature", value);
    }

    public String getDecimalSeparator() {
        return prefs.getString("decimal_separator", "DECIMAL_POINT");
    }

    public void setDecimalSeparator(String value) {
        putString("decimal_separator", value);
    }

    public String getGoldenLine() {
        return prefs.getString("golden_line", "");
    }

    public void setGoldenLine(String value) {
        putString("golden_line", value);
    }

    public String getControl() {
        return prefs.getString("control", "");
    }

    public void setControl(String value) {
        putString("control", value);
    }

    public String getScreenType() {
        return prefs.getString("screen_type", "");
    }

    public void setScreenType(String value) {
        putString("screen_type", value);
    }

    public String getFuelConsumption() {
        return prefs.getString("fuel_consumption", "KM_LTR");
    }

    public void setFuelConsumption(String value) {
        putString("fuel_consumption", value);
    }

    public ArrayList<String> getAnalog() {
        return getList("analog");
    }

    public void setAnalog(ArrayList<String> values) {
        putList("analog", values);
    }

    public ArrayList<String> getDigital() {
        return getList("digital");
    }

    public void setDigital(ArrayList<String> values) {
        putList("digital", values);
    }

    public ArrayList<String> getMyVehicle() {
        return getList("my_vehicle");
    }

    public void setMyVehicle(ArrayList<String> values) {
        putList("my_vehicle", values);
    }

    public ArrayList<String> getNotifications() {
        return getList("notifications");
    }

    public void setNotifications(ArrayList<String> values) {
        putList("notifications", values);
    }

    public ArrayList<String> getFavoriteApps() {
        return getList("favorite_apps");
    }

    public void setFavoriteApps(ArrayList<String> values) {
        putList("favorite_apps", values);
    }

    public ArrayList<String> get4PoiCategories() {
        return getList("poi_categories");
    }

    public void set4PoiCategories(ArrayList<String> values) {
        putList("poi_categories", values);
    }

    public ArrayList<String> getNonSelectedNotifications() {
        return getList("non_selected_notifications");
    }

    public void saveNonSelectedNotifications(ArrayList<String> values) {
        putList("non_selected_notifications", values);
    }

    public int getBrightness() {
        // Brightness is a plain int with no range check here; while unset it reads as 3.
        return prefs.getInt("brightness", 3);
    }

    public void setBrightness(int brightness) {
        prefs.edit().putInt("brightness", brightness).apply();
    }

    public boolean getEcoABS() {
        return prefs.getBoolean("eco_abs", false);
    }

    public void setEcoAbs(boolean enabled) {
        // Writes the same "eco_abs" key that getEcoABS reads.
        prefs.edit().putBoolean("eco_abs", enabled).apply();
    }

    public boolean getPrefABS() {
        return prefs.getBoolean("pref_abs", false);
    }

    /** The 24-hour clock format. */
    public boolean getFormat() {
        return prefs.getBoolean("format_24h", false);
    }

    public void setFormat(boolean format24h) {
        prefs.edit().putBoolean("format_24h", format24h).apply();
    }

    public void resetAnalog() {
        putList("analog", null);
    }

    public void resetDigital() {
        putList("digital", null);
    }

    public void resetMyVehicle() {
        putList("my_vehicle", null);
    }

    public void resetNotifications() {
        // Clears both the selected and the non-selected notification lists, so afterwards both
        // getters return empty lists.
        putList("notifications", null);
        putList("non_selected_notifications", null);
    }
}
