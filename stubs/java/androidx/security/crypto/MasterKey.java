// Stand-in for androidx.security.crypto.MasterKey (not on Maven Central): an AES-256 key made once
// per alias and kept in this stand-in's own private preferences file.
package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import java.security.GeneralSecurityException;
import java.io.IOException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class MasterKey {
  private static final String KEY_FILE = "androidx_security_crypto_keys";
  final SecretKey key;

  private MasterKey(SecretKey key) {
    this.key = key;
  }

  public enum KeyScheme { AES256_GCM }

  public static final class Builder {
    private final Context context;
    private final String alias;

    public Builder(Context context, String alias) {
      this.context = context;
      this.alias = alias;
    }

    public Builder setKeyScheme(KeyScheme scheme) {
      return this;
    }

    /**
     * Here the key is made in software and kept as base64 in plain preferences; the library keeps
     * its master key in the Android Keystore.
     */
    public MasterKey build() throws GeneralSecurityException, IOException {
      SharedPreferences keys = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
      String stored = keys.getString(alias, null);
      if (stored == null) {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        byte[] raw = generator.generateKey().getEncoded();
        stored = Base64.encodeToString(raw, Base64.NO_WRAP);
        keys.edit().putString(alias, stored).commit();
      }
      return new MasterKey(new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES"));
    }
  }
}
