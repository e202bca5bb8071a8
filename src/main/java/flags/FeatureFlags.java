/*
 * Wraps one lazily opened EncryptedSharedPreferences file behind a process-wide singleton. Every
 * accessor goes through prefs, which builds the master key and the encrypted file on first use and
 * keeps the result for later calls. Writes use apply, so they are queued rather than confirmed
 * when the method returns. A missing key reads as the given default, or false for booleans.
 */
package flags;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import com.galletor.reprime.preference.PreferenceException;
import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * The app's key/value store (flags, counters, cached JSON), kept in encrypted preferences.
 * Every access throws PreferenceException when the encrypted store cannot be opened.
 */
public class FeatureFlags {
    private static FeatureFlags instance;
    private SharedPreferences preferences;

    /**
     * The context is not used here. Each accessor takes its own context and passes it on to prefs.
     */
    public static synchronized FeatureFlags getInstance(Context context) {
        if (instance == null) {
            instance = new FeatureFlags();
        }
        return instance;
    }

    /**
     * Synchronized so that two first calls cannot both build the store. If building fails,
     * preferences stays null, so the next call tries again and throws again if it fails.
     */
    private synchronized SharedPreferences prefs(Context context) throws PreferenceException {
        if (preferences == null) {
            try {
                // The store is built from the application context, so it is not tied to the
                // caller's screen.
                Context app = context.getApplicationContext();
                MasterKey masterKey = new MasterKey.Builder(app, "_androidx_security_master_key_")
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build();
                // Keys are encrypted deterministically with AES256_SIV, so the same key name finds
                // the same entry on each read. Values use AES256_GCM.
                preferences = EncryptedSharedPreferences.create(app, "re_feature_flags", masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (GeneralSecurityException | IOException e) {
                // Both key and file errors surface as one PreferenceException, which callers must
                // handle on every access.
                throw new PreferenceException(e);
            }
        }
        return preferences;
    }

    /** Returns "" when the key is not set. */
    public String getString(Context context, String key) throws PreferenceException {
        return getString(context, key, "");
    }

    public String getString(Context context, String key, String defaultValue) throws PreferenceException {
        return prefs(context).getString(key, defaultValue);
    }

    public void putString(Context context, String key, String value) throws PreferenceException {
        prefs(context).edit().putString(key, value).apply();
    }

    public boolean getBoolean(Context context, String key) throws PreferenceException {
        return prefs(context).getBoolean(key, false);
    }

    public void putBoolean(Context context, String key, boolean value) throws PreferenceException {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public int getInt(Context context, String key, int defaultValue) throws PreferenceException {
        return prefs(context).getInt(key, defaultValue);
    }

    public void putInt(Context context, String key, int value) throws PreferenceException {
        prefs(context).edit().putInt(key, value).apply();
    }

    public void remove(Context context, String key) throws PreferenceException {
        prefs(context).edit().remove(key).apply();
    }
}
