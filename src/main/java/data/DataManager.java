package data;

import android.content.Context;
import android.content.SharedPreferences;

import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.preference.PreferenceException;
import com.google.gson.Gson;

/**
 * The app's local data: values kept as strings by key (the settings, the remote config and its
 * version). A missing value reads as "".
 */
public class DataManager {
    private static final String PREFS_NAME = "data_manager";
    private static DataManager instance;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Written at once; a write the storage refuses throws.
     */
    public void putString(String key, String value) throws PreferenceException {
        if (!prefs(REApplication.getAppContext()).edit().putString(key, value).commit()) {
            throw new PreferenceException("Could not store " + key);
        }
    }

    /**
     * Keeps the config as JSON under "remote_data" and its version under "remote_version".
     */
    public void saveRemoteConfig(String version, Object config) throws PreferenceException {
        putString("remote_data", new Gson().toJson(config));
        putString("remote_version", version);
    }

    /**
     * No push messaging service runs in this app, so there is no token to fetch: the request
     * fails at once.
     */
    public void requestToken(DataCallback callback) {
        callback.onError("No push token source");
    }
}
