/*
 * Supplies an Engine each time get() is called. buildEngine reads one value from each injected
 * source and passes them to provideEngine, which leaves construction to
 * CronetEngineCreator.newEngine and checks the result with Preconditions.checkNotNull. The
 * clientFactory source is the one exception: it is forwarded as the list itself, not read.
 * Instances come only from the static create method, because the constructor is private. Nothing
 * is cached, so every get() call reads the sources again and asks the creator for a new engine.
 */
package com.google.android.libraries.navigation.internal.kf;

import android.app.Application;

import com.google.android.libraries.navigation.internal.abn.NetworkConfig;
import com.google.android.libraries.navigation.internal.aic.ClientFactory;
import com.google.android.libraries.navigation.internal.aih.ObjectSupplier;
import com.google.android.libraries.navigation.internal.aih.Preconditions;
import com.google.android.libraries.navigation.internal.ajg.ImmutableList;
import com.google.android.libraries.navigation.internal.jh.SearchResponse;
import com.google.android.libraries.navigation.internal.kd.Engine;
import com.google.android.libraries.navigation.internal.kd.EngineSettings;
import com.google.android.libraries.navigation.internal.ob.NetworkOptions;

import java.util.concurrent.Executor;

/**
 * Used to supply a {@link Engine}.
 */
public final class CronetEngineFactory implements ObjectSupplier {

  private final ImmutableList<Application> application;
  private final ImmutableList<EngineSettings> engineSettings;
  private final ImmutableList<NetworkConfig> networkConfig;
  /**
   * Unlike the other sources, this one is never read here, so the creator receives the whole list
   * rather than a single ClientFactory.
   */
  private final ImmutableList<ClientFactory> clientFactory;
  private final ImmutableList<NetworkOptions> logger;
  private final ImmutableList<SearchResponse> jsonFactory;
  private final ImmutableList<Executor> executor;

  private CronetEngineFactory(ImmutableList<Application> application,
                                         ImmutableList<EngineSettings> engineSettings,
                                         ImmutableList<NetworkConfig> networkConfig,
                                         ImmutableList<ClientFactory> clientFactory,
                                         ImmutableList<NetworkOptions> logger,
                                         ImmutableList<SearchResponse> jsonFactory,
                                         ImmutableList<Executor> executor) {
    this.application = application;
    this.engineSettings = engineSettings;
    this.networkConfig = networkConfig;
    this.clientFactory = clientFactory;
    this.logger = logger;
    this.jsonFactory = jsonFactory;
    this.executor = executor;
  }

  /**
   * Runs once per get() call, in the same parameter order as provideEngine.
   */
  private Engine buildEngine() {
    return provideEngine(application.get(),
        engineSettings.get(),
        networkConfig.get(),
        clientFactory,
        logger.get(),
        jsonFactory.get(),
        executor.get());
  }

  /**
   * Creates a new factory instance.
   */
  public static CronetEngineFactory create(ImmutableList<Application> application,
      ImmutableList<EngineSettings> engineSettings,
      ImmutableList<NetworkConfig> networkConfig,
      ImmutableList<ClientFactory> clientFactory,
      ImmutableList<NetworkOptions> logger,
      ImmutableList<SearchResponse> jsonFactory,
      ImmutableList<Executor> executor) {
    return new CronetEngineFactory(
        application, engineSettings, networkConfig, clientFactory, logger, jsonFactory, executor);
  }

  private static Engine provideEngine(Application application,
                      EngineSettings engineSettings,
                      NetworkConfig networkConfig,
                      ImmutableList<ClientFactory> clientFactory,
                      NetworkOptions logger,
                      SearchResponse jsonFactory,
                      Executor executor) {
    // Only the not-null check is added here; all engine setup happens in CronetEngineCreator.
    return Preconditions.checkNotNull(CronetEngineCreator.newEngine(application, engineSettings, networkConfig, clientFactory, logger, jsonFactory, executor));
  }

  /**
   * The return type is Object, so ObjectSupplier must declare get() as returning Object, and
   * callers must cast the result to Engine.
   */
  @Override
  public final Object get() {
    return buildEngine();
  }

}
