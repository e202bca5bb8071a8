/*
 * Supplies the JSONObject returned by ConfigListener.toJson(). The listener is read from the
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
public final class JsonSettingsFactory implements ObjectSupplier {

  private final ImmutableList<ConfigListener> listenerProvider;

  private JsonSettingsFactory(ImmutableList<ConfigListener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  public static JsonSettingsFactory create(ImmutableList<ConfigListener> listenerProvider) {
    return new JsonSettingsFactory(listenerProvider);
  }

  private JSONObject provideJson() {
    return provideJson(listenerProvider.get());
  }

  @Override
  public final Object get() {
    return provideJson();
  }

  private static JSONObject provideJson(ConfigListener configListener) {
    // Calls toJson() anew on every get(); no JSONObject is kept between calls.
    return Preconditions.checkNotNull(configListener.toJson());
  }
}
