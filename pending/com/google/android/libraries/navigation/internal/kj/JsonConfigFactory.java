/*
 * Supplies the JSONObject returned by ConfigSettings.toJson(). The settings are read from the
 * injected source on each get(), and the result is checked with Preconditions.checkNotNull.
 */
package com.google.android.libraries.navigation.internal.kj;

import com.google.android.libraries.navigation.internal.aih.ObjectSupplier;
import com.google.android.libraries.navigation.internal.aih.Preconditions;
import com.google.android.libraries.navigation.internal.ajg.ImmutableList;

import org.json.JSONObject;

/**
 * Used to supply a {@link JSONObject}.
 */
public final class JsonConfigFactory implements ObjectSupplier {

  private final ImmutableList<ConfigSettings> settingsProvider;

  private JsonConfigFactory(ImmutableList<ConfigSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static JsonConfigFactory create(ImmutableList<ConfigSettings> settingsProvider) {
    return new JsonConfigFactory(settingsProvider);
  }

  private JSONObject provideJson() {
    return provideJson(settingsProvider.get());
  }

  @Override
  public final Object get() {
    return provideJson();
  }

  private static JSONObject provideJson(ConfigSettings configSettings) {
    // Calls toJson() anew on every get(); no JSONObject is kept between calls.
    return Preconditions.checkNotNull(configSettings.toJson());
  }
}
