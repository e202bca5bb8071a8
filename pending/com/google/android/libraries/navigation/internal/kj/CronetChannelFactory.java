/*
 * Supplies an az.b_2 on each get() by calling CronetChannelInitializer.initializeChannel. The call
 * passes a CronetEngineBuilder, a ChannelConfig, a lazily wrapped az.b_2 source and an optional
 * ChannelListener provider. The initializer returns the supplied az.b_2 when
 * config.useProvidedEngine is set, and otherwise calls builder.build(). In either case a present
 * listener is handed the result through onEngineCreated, all inside a trace section. The result is
 * then checked with Preconditions.checkNotNull.
 */
package com.google.android.libraries.navigation.internal.kj;

import com.google.android.libraries.navigation.internal.aak.Provider;
import com.google.android.libraries.navigation.internal.adz.ChannelConfig;
import com.google.android.libraries.navigation.internal.aih.ObjectSupplier;
import com.google.android.libraries.navigation.internal.aih.Preconditions;
import com.google.android.libraries.navigation.internal.aih.Providers;
import com.google.android.libraries.navigation.internal.aig.LazyProvider;
import com.google.android.libraries.navigation.internal.ajg.ImmutableList;
import com.google.android.libraries.navigation.internal.ma.ChannelListener;

/** Provides instances of {@link az.b_2}. */
public final class CronetChannelFactory implements ObjectSupplier {

  private final ImmutableList<CronetEngineBuilder> builderProvider;
  private final ImmutableList<ChannelConfig> configProvider;
  /**
   * This source is not read in provideChannel; it is wrapped with Providers.lazy instead. The
   * initializer calls get() on that wrapper only when config.useProvidedEngine is true.
   */
  private final ImmutableList<az.b_2> channelProvider;
  private final ImmutableList<Provider<ChannelListener>> listenerProvider;

  private CronetChannelFactory(ImmutableList<CronetEngineBuilder> builderProvider,
                                          ImmutableList<ChannelConfig> configProvider,
                                          ImmutableList<az.b_2> channelProvider,
                                          ImmutableList<Provider<ChannelListener>> listenerProvider) {
    this.builderProvider = builderProvider;
    this.configProvider = configProvider;
    this.channelProvider = channelProvider;
    this.listenerProvider = listenerProvider;
  }

  public static CronetChannelFactory create(
      ImmutableList<CronetEngineBuilder> builderProvider,
      ImmutableList<ChannelConfig> configProvider,
      ImmutableList<az.b_2> channelProvider,
      ImmutableList<Provider<ChannelListener>> listenerProvider) {
    return new CronetChannelFactory(builderProvider, configProvider, channelProvider, listenerProvider);
  }

  private az.b_2 provideChannel() {
    // The builder and the config are read on every call, even when the provided channel will be
    // used. In that case only builder.build() is skipped.
    return provideChannel(builderProvider.get(), configProvider.get(), Providers.lazy(channelProvider), listenerProvider.get());
  }

  @Override
  public final Object get() {
    return provideChannel();
  }

  private static az.b_2 provideChannel(CronetEngineBuilder builder,
                                                    ChannelConfig config,
                                                    LazyProvider<az.b_2> channelProvider,
                                                    Provider<ChannelListener> listenerProvider) {
    // A listener is optional: the initializer calls orNull on the provider and skips the
    // notification when the result is null.
    return Preconditions.checkNotNull(CronetChannelInitializer.initializeChannel(builder, config, channelProvider, listenerProvider));
  }

}
