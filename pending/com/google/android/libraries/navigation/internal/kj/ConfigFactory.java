/*
 * Supplies a new ConfigSettings on each get(). The injected ChannelConfig source is wrapped by
 * Providers.lazy into a LazyProvider, so ConfigSettings receives a provider rather than a
 * ChannelConfig value.
 */
package com.google.android.libraries.navigation.internal.kj;

import com.google.android.libraries.navigation.internal.adz.ChannelConfig;
import com.google.android.libraries.navigation.internal.aih.ObjectSupplier;
import com.google.android.libraries.navigation.internal.aih.Providers;
import com.google.android.libraries.navigation.internal.aig.LazyProvider;
import com.google.android.libraries.navigation.internal.ajg.ImmutableList;

/**
 * Used to supply a {@link ConfigSettings}.
 */
public final class ConfigFactory implements ObjectSupplier {

  private final ImmutableList<ChannelConfig> configProvider;

  private ConfigFactory(final ImmutableList<ChannelConfig> configProvider) {
    this.configProvider = configProvider;
  }

  private ConfigSettings provideConfig() {
    // A new wrapper is made on every call, so separate ConfigSettings instances never share one
    // LazyProvider.
    return provideConfig(Providers.lazy(configProvider));
  }

  public static ConfigFactory create(ImmutableList<ChannelConfig> configProvider) {
    return new ConfigFactory(configProvider);
  }

  private static ConfigSettings provideConfig(LazyProvider<ChannelConfig> configProvider) {
    return new ConfigSettings(configProvider);
  }

  @Override
  public final Object get() {
    return provideConfig();
  }
}
