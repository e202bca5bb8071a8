// Stand-in for androidx.security.crypto.EncryptedSharedPreferences (not on Maven Central): values
// are kept in a private SharedPreferences file, each one AES-GCM encrypted with the MasterKey.
package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import org.json.JSONArray;
import org.json.JSONException;

public final class EncryptedSharedPreferences implements SharedPreferences {
  private final SharedPreferences store;
  private final MasterKey masterKey;

  public enum PrefKeyEncryptionScheme { AES256_SIV }

  public enum PrefValueEncryptionScheme { AES256_GCM }

  private EncryptedSharedPreferences(SharedPreferences store, MasterKey masterKey) {
    this.store = store;
    this.masterKey = masterKey;
  }

  /**
   * The key and value schemes are ignored, and key names sit in plain text in the private file.
   * The library instead encrypts each key name with AES-256-SIV and keeps its Tink keysets in that
   * same file.
   */
  public static SharedPreferences create(Context context, String fileName, MasterKey masterKey,
      PrefKeyEncryptionScheme keyScheme, PrefValueEncryptionScheme valueScheme)
      throws GeneralSecurityException, IOException {
    return new EncryptedSharedPreferences(
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE), masterKey);
  }

  /** Encrypts "type:value" and returns base64(iv + ciphertext). */
  private String seal(char type, String value) {
    try {
      byte[] iv = new byte[12];
      new SecureRandom().nextBytes(iv);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.ENCRYPT_MODE, masterKey.key, new GCMParameterSpec(128, iv));
      byte[] sealed = cipher.doFinal((type + ":" + value).getBytes(StandardCharsets.UTF_8));
      return Base64.encodeToString(ByteBuffer.allocate(12 + sealed.length).put(iv).put(sealed).array(),
          Base64.NO_WRAP);
    } catch (GeneralSecurityException e) {
      throw new SecurityException("cannot encrypt preference value", e);
    }
  }

  /** Returns "type:value" for a stored entry, or null when absent. */
  private String open(String key) {
    String stored = store.getString(key, null);
    if (stored == null) {
      return null;
    }
    try {
      byte[] data = Base64.decode(stored, Base64.NO_WRAP);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, masterKey.key, new GCMParameterSpec(128, data, 0, 12));
      return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
    } catch (GeneralSecurityException e) {
      throw new SecurityException("cannot decrypt preference " + key, e);
    }
  }

  private static Object decode(String sealed) {
    String value = sealed.substring(2);
    switch (sealed.charAt(0)) {
      case 'i': return Integer.valueOf(value);
      case 'l': return Long.valueOf(value);
      case 'f': return Float.valueOf(value);
      case 'b': return Boolean.valueOf(value);
      case 'S':
        Set<String> set = new HashSet<>();
        try {
          JSONArray array = new JSONArray(value);
          for (int i = 0; i < array.length(); i++) {
            set.add(array.getString(i));
          }
        } catch (JSONException e) {
          throw new IllegalStateException(e);
        }
        return set;
      default: return value;
    }
  }

  private Object read(String key) {
    String sealed = open(key);
    return sealed == null ? null : decode(sealed);
  }

  @Override public Map<String, ?> getAll() {
    Map<String, Object> all = new HashMap<>();
    for (String key : store.getAll().keySet()) {
      all.put(key, read(key));
    }
    return all;
  }

  @Override public String getString(String key, String defValue) {
    Object v = read(key);
    return v == null ? defValue : (String) v;
  }

  @SuppressWarnings("unchecked")
  @Override public Set<String> getStringSet(String key, Set<String> defValues) {
    Object v = read(key);
    return v == null ? defValues : (Set<String>) v;
  }

  @Override public int getInt(String key, int defValue) {
    Object v = read(key);
    return v == null ? defValue : (Integer) v;
  }

  @Override public long getLong(String key, long defValue) {
    Object v = read(key);
    return v == null ? defValue : (Long) v;
  }

  @Override public float getFloat(String key, float defValue) {
    Object v = read(key);
    return v == null ? defValue : (Float) v;
  }

  @Override public boolean getBoolean(String key, boolean defValue) {
    Object v = read(key);
    return v == null ? defValue : (Boolean) v;
  }

  @Override public boolean contains(String key) {
    return store.contains(key);
  }

  @Override public Editor edit() {
    final Editor editor = store.edit();
    return new Editor() {
      @Override public Editor putString(String key, String value) {
        if (value == null) {
          editor.remove(key);
        } else {
          editor.putString(key, seal('s', value));
        }
        return this;
      }

      @Override public Editor putStringSet(String key, Set<String> values) {
        if (values == null) {
          editor.remove(key);
        } else {
          editor.putString(key, seal('S', new JSONArray(values).toString()));
        }
        return this;
      }

      @Override public Editor putInt(String key, int value) {
        editor.putString(key, seal('i', String.valueOf(value)));
        return this;
      }

      @Override public Editor putLong(String key, long value) {
        editor.putString(key, seal('l', String.valueOf(value)));
        return this;
      }

      @Override public Editor putFloat(String key, float value) {
        editor.putString(key, seal('f', String.valueOf(value)));
        return this;
      }

      @Override public Editor putBoolean(String key, boolean value) {
        editor.putString(key, seal('b', String.valueOf(value)));
        return this;
      }

      @Override public Editor remove(String key) {
        editor.remove(key);
        return this;
      }

      @Override public Editor clear() {
        editor.clear();
        return this;
      }

      @Override public boolean commit() {
        return editor.commit();
      }

      @Override public void apply() {
        editor.apply();
      }
    };
  }

  @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    store.registerOnSharedPreferenceChangeListener(listener);
  }

  @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    store.unregisterOnSharedPreferenceChangeListener(listener);
  }
}
