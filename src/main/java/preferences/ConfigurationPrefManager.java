/*
 * Keeps the navigation settings in one private SharedPreferences file, "re_navigation_settings",
 * through a single instance made on first use and shared by the whole process. Every setter writes
 * with apply(), so this instance returns the new value at once while the disk write finishes in
 * the background. Several accessors share one key. The cluster value, travel mode, state and route
 * mode all read or write "travel_mode", so whichever setter ran last decides what every one of
 * those getters returns.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The navigation settings: route options (avoid tolls, highways, ferries; travel mode), ETA, night
 * mode, simulation, projection quality and the cluster display switches.
 */
public class ConfigurationPrefManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ConfigurationPrefManager instance;
    private final SharedPreferences prefs;

    private ConfigurationPrefManager(Context context) {
        // The application context is used so the instance, which outlives any screen, keeps no
        // reference to the caller's Activity.
        prefs = context.getApplicationContext().getSharedPreferences("re_navigation_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling first at the same moment cannot make two instances; only
     * the first caller's context is used, and later ones are ignored.
     */
    public static synchronized ConfigurationPrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigurationPrefManager(context);
        }
        return instance;
    }

    private void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk asynchronously, and it reports no
        // failure back.
        prefs.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getProjectionQuality() {
        // Kept as free text with no check, so any string set here comes back as it is; while unset
        // it reads as "MEDIUM".
        return prefs.getString("projection_quality", "MEDIUM");
    }

    public void setProjectionQuality(String quality) {
        prefs.edit().putString("projection_quality", quality).apply();
    }

    // The travel mode (0 four-wheeler, 3 two-wheeler): the route settings set it as the cluster
    // value, the two-wheeler country gates reset it as state or route mode, routing reads it.
    public int getClusterValue() {
        return prefs.getInt("travel_mode", 0);
    }

    public void setClusterValue(int value) {
        putInt("travel_mode", value);
    }

    /**
     * Uses the same key as getClusterValue, so the two always return the same number; for example,
     * after setState(3) both return 3.
     */
    public int getTravelMode() {
        return prefs.getInt("travel_mode", 0);
    }

    public void setState(int state) {
        putInt("travel_mode", state);
    }

    public void setRouteMode(int mode) {
        putInt("travel_mode", mode);
    }

    public void setEta(boolean enabled) {
        putBoolean("eta", enabled);
    }

    public boolean getETA() {
        // Unlike the other switches in this class, ETA reads as on until it has been set.
        return prefs.getBoolean("eta", true);
    }

    public void setTolls(boolean enabled) {
        putBoolean("avoid_tolls", enabled);
    }

    public boolean getAvoidTolls() {
        return prefs.getBoolean("avoid_tolls", false);
    }

    public void setHighways(boolean enabled) {
        putBoolean("avoid_highways", enabled);
    }

    public boolean getAvoidHighways() {
        return prefs.getBoolean("avoid_highways", false);
    }

    public void setFerries(boolean enabled) {
        putBoolean("avoid_ferries", enabled);
    }

    public boolean getAvoidFerries() {
        return prefs.getBoolean("avoid_ferries", false);
    }

    public void setNightMode(boolean enabled) {
        putBoolean("night_mode", enabled);
    }

    public boolean isNightMode() {
        return prefs.getBoolean("night_mode", false);
    }

    public void setSimulation(boolean enabled) {
        putBoolean("simulation", enabled);
    }

    public boolean isSimulation() {
        return prefs.getBoolean("simulation", false);
    }

    public void setLogManeuver(boolean enabled) {
        putBoolean("log_maneuver", enabled);
    }

    public boolean isLogManeuver() {
        return prefs.getBoolean("log_maneuver", false);
    }

    public void setSendHexMessage(boolean enabled) {
        putBoolean("send_hex_message", enabled);
    }

    public boolean isSendHexMessage() {
        return prefs.getBoolean("send_hex_message", false);
    }

    public void setTextHexMessage(boolean enabled) {
        putBoolean("text_hex_message", enabled);
    }

    public boolean isTextHexMessage() {
        return prefs.getBoolean("text_hex_message", false);
    }

    /**
     * The display switches from here on have no setter in this class, and each reads as on while
     * its key is unset.
     */
    public boolean isShowPhoneCall() {
        return prefs.getBoolean("show_phone_call", true);
    }

    public boolean isShowSMStoText() {
        return prefs.getBoolean("show_sms_to_text", true);
    }

    public boolean isShowSMSNotification() {
        return prefs.getBoolean("show_sms_notification", true);
    }

    public boolean isShowCallNotification() {
        return prefs.getBoolean("show_call_notification", true);
    }

    public boolean isShowMusicNotification() {
        return prefs.getBoolean("show_music_notification", true);
    }

    public boolean isShowCallTurnInstructions() {
        return prefs.getBoolean("show_call_turn_instructions", true);
    }

    public boolean isShowSignInstructions() {
        return prefs.getBoolean("show_sign_instructions", true);
    }

    public boolean isShowMusicPlayer() {
        return prefs.getBoolean("show_music_player", true);
    }

    /**
     * The primitive that is read gets boxed, so the result is never null even though the type
     * allows it.
     */
    public Boolean getShowCallSigns() {
        return prefs.getBoolean("show_call_signs", true);
    }
}
