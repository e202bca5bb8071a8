/*
 * Supplies a new ConfigListener on each get(). The injected ChannelConfig source is wrapped by
 * Providers.lazy into a LazyProvider, so the listener receives a provider rather than a
 * ChannelConfig value.
 */
package com.google.android.libraries.navigation.internal.kj;

import com.google.android.libraries.navigation.internal.adz.ChannelConfig;
import com.google.android.libraries.navigation.internal.aih.ObjectSupplier;
import com.google.android.libraries.navigation.internal.aih.Providers;
import com.google.android.libraries.navigation.internal.aig.LazyProvider;
import com.google.android.libraries.navigation.internal.ajg.ImmutableList;

/**
 * Used to supply a {@link ConfigListener}.
 */
public final class ListenerFactory implements ObjectSupplier {

  private final ImmutableList<ChannelConfig> configProvider;

  private ListenerFactory(final ImmutableList<ChannelConfig> configProvider) {
    this.configProvider = configProvider;
  }

  private ConfigListener provideListener() {
    // A new wrapper is made on every call, so separate ConfigListener instances never share one
    // LazyProvider.
    return provideListener(Providers.lazy(configProvider));
  }

  public static ListenerFactory create(ImmutableList<ChannelConfig> configProvider) {
    return new ListenerFactory(configProvider);
  }

  private static ConfigListener provideListener(LazyProvider<ChannelConfig> configProvider) {
    return new ConfigListener(configProvider);
  }

  @Override
  public final Object get() {
    return provideListener();
  }
}
