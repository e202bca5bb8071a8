/*
 * Supplies a new CronetEngineBuilder on each get(). It reads one value from each of six injected
 * sources and passes them to the builder constructor in a fixed order: context, engine config
 * provider, header entries, request listeners, request-finished listeners and error listener
 * provider. The config and the error listener arrive still wrapped in Provider, and the builder
 * resolves each with orNull, so an absent value becomes null there. The builder then uses those
 * values to pick its context, configure caching and report build failures.
 */
package com.google.android.libraries.navigation.internal.kj;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aak.Provider;
import com.google.android.libraries.navigation.internal.ajg.ImmutableList;
import com.google.android.libraries.navigation.internal.aih.ObjectSupplier;
import com.google.android.libraries.navigation.internal.abr.EngineConfig;
import com.google.android.libraries.navigation.internal.abr.SearchCallback;
import com.google.android.libraries.navigation.internal.oy.ErrorListener;

import java.util.Set;

/** Provides instances of {@link CronetEngineBuilder}. */
public final class CronetBuilderFactory implements ObjectSupplier {

  private final ImmutableList<Context> contextProvider;
  /**
   * Because this is a Provider, the config may be absent. CronetEngineBuilder then uses the
   * application context and skips every config-driven setting.
   */
  private final ImmutableList<Provider<EngineConfig>> configProvider;
  /**
   * Each SearchCallback supplies a host, a port and an alternate port, which the builder passes
   * together to its n(...) call for every entry.
   */
  private final ImmutableList<Set<SearchCallback>> requestHeadersProvider;
  private final ImmutableList<Set<az.i_2>> requestListenersProvider;
  /**
   * These listeners, like those from requestListenersProvider, are attached to the engine only
   * when the EngineConfig enables the network quality estimator.
   */
  private final ImmutableList<Set<az.k_2.a_2>>
      requestFinishedListenersProvider;
  private final ImmutableList<Provider<ErrorListener>> errorListenerProvider;

  private CronetBuilderFactory(ImmutableList<Context> contextProvider,
                                         ImmutableList<Provider<EngineConfig>> configProvider,
                                         ImmutableList<Set<SearchCallback>> requestHeadersProvider,
                                         ImmutableList<Set<az.i_2>>
                                             requestListenersProvider,
                                         ImmutableList<Set<az.k_2.a_2>> requestFinishedListenersProvider,
                                         ImmutableList<Provider<ErrorListener>> errorListenerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.requestHeadersProvider = requestHeadersProvider;
    this.requestListenersProvider = requestListenersProvider;
    this.requestFinishedListenersProvider = requestFinishedListenersProvider;
    this.errorListenerProvider = errorListenerProvider;
  }

  @Override
  public final Object get() {
    // Each call reads every source and returns a separate builder; nothing is cached.
    return provideBuilder(
        contextProvider.get(),
        configProvider.get(),
        requestHeadersProvider.get(),
        requestListenersProvider.get(),
        requestFinishedListenersProvider.get(),
        errorListenerProvider.get());
  }

  /** Creates a new instance. */
  public static CronetBuilderFactory create(
      ImmutableList<Context> contextProvider,
      ImmutableList<Provider<EngineConfig>> configProvider,
      ImmutableList<Set<SearchCallback>> requestHeadersProvider,
      ImmutableList<Set<az.i_2>> requestListenersProvider,
      ImmutableList<Set<az.k_2.a_2>>
          requestFinishedListenersProvider,
      ImmutableList<Provider<ErrorListener>> errorListenerProvider) {
    return new CronetBuilderFactory(
        contextProvider,
        configProvider,
        requestHeadersProvider,
        requestListenersProvider,
        requestFinishedListenersProvider,
        errorListenerProvider);
  }

  /**
   * The argument order matches the CronetEngineBuilder constructor. The three Set parameters
   * differ only in element type.
   */
  private static CronetEngineBuilder provideBuilder(
      Context context,
      Provider<EngineConfig> cronetConfig,
      Set<SearchCallback> requestHeaders,
      Set<az.i_2> requestListeners,
      Set<az.k_2.a_2> requestFinishedListeners,
      Provider<ErrorListener> errorListener) {
    return new CronetEngineBuilder(
        context,
        cronetConfig,
        requestHeaders,
        requestListeners,
        requestFinishedListeners,
        errorListener);
  }
}
