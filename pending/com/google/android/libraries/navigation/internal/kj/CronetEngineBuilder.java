package com.google.android.libraries.navigation.internal.kj;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aak.Provider;
import com.google.android.libraries.navigation.internal.aak.Validators;
import com.google.android.libraries.navigation.internal.aao.OuterClassScope;
import com.google.android.libraries.navigation.internal.abr.BuilderSource;
import com.google.android.libraries.navigation.internal.abr.EngineConfig;
import com.google.android.libraries.navigation.internal.abr.SearchCallback;
import com.google.android.libraries.navigation.internal.oy.ErrorCode;
import com.google.android.libraries.navigation.internal.oy.ErrorListener;

import java.io.File;
import java.util.Set;

import org.chromium.net.impl.JavaCronetProvider;

/** Builds Cronet engines configured according to {@link EngineConfig}. */
final class CronetEngineBuilder {

  private static final OuterClassScope logger =
      OuterClassScope.forPath(
          "com/google/android/libraries/navigation/internal/kj/b");

  // The application context; its cache directory holds the engine cache.
  private final Context appContext;

  // Client-specified engine settings, or null.
  private final EngineConfig cronetConfig;

  // Entries added to every builder.
  private final Set<SearchCallback> requestHeaders;

  // Listeners registered on the built engine.
  private final Set<az.i_2> requestListeners;

  // Request-finished listeners registered on the built engine.
  private final Set<az.k_2.a_2> requestFinishedListeners;

  private final ErrorListener errorListener;

  // Context to use for building the engine. This is the context in the config,
  // if it is non-null. Otherwise, it defaults to the app's context.
  private final Context fallbackContext;

  CronetEngineBuilder(
      Context appContext,
      Provider<EngineConfig> cronetConfig,
      Set<SearchCallback> requestHeaders,
      Set<az.i_2> requestListeners,
      Set<az.k_2.a_2> requestFinishedListeners,
      Provider<ErrorListener> errorListener) {
    this.appContext = appContext;
    // Null here means no client settings, and buildEngine then skips the whole configuration
    // block.
    this.cronetConfig = cronetConfig.orNull();
    this.requestHeaders = requestHeaders;
    this.requestListeners = requestListeners;
    this.requestFinishedListeners = requestFinishedListeners;
    this.errorListener = errorListener.orNull();
    // The config's context wins when it is set. Otherwise the app context is used.
    Context context = this.cronetConfig == null ? null : this.cronetConfig.getContext();
    fallbackContext = context == null ? appContext : context;
  }

  private az.e_2.a_2 createBuilder() {
    // A builder source in the config takes precedence. Without one, the builder is made from
    // fallbackContext.
    BuilderSource builderSource = cronetConfig == null ? null : cronetConfig.getBuilderSource();
    if (builderSource == null) {
      return new az.e_2.a_2(fallbackContext);
    }
    return builderSource.newBuilder();
  }

  // Extracts the fallback builder from the JavaCronetProvider class.
  private az.e_2.a_2 createFallbackBuilder() {
    az.c_2 fallbackCronetProvider =
        new JavaCronetProvider(fallbackContext);

    // If the provider name or its g() check does not match, this fails instead of returning a
    // builder.
    Validators.checkState(
        fallbackCronetProvider.e().equals("Fallback-Cronet-Provider")
            && fallbackCronetProvider.g(),
        "Fallback CronetEngine provider not found");
    return (az.e_2.a_2) fallbackCronetProvider.c();
  }

  az.e_2 buildEngine(az.e_2.a_2 builder) {
    builder.s(true);

    for (SearchCallback header : requestHeaders) {
      builder.n(header.host(), header.port(), header.alternatePort());
    }

    if (cronetConfig != null) {
      // Only values other than 20 are passed on. A value of 20 leaves the builder's own setting.
      if (cronetConfig.getThreadPriority() != 20) {
        builder.v(cronetConfig.getThreadPriority());
      }

      String userAgent = cronetConfig.getUserAgent();
      if (userAgent != null) {
        builder.t(userAgent);
      }

      builder.q(cronetConfig.isNetworkQualityEstimatorEnabled());

      // Both flags give 3, the cache flag alone gives 2, and no cache gives 0. Only a nonzero mode
      // needs a storage path.
      int cacheMode;
      if (cronetConfig.isCacheEnabled()) {
        if (cronetConfig.isHttpCacheEnabled()) {
          cacheMode = 3;
        } else {
          cacheMode = 2;
        }
      } else {
        cacheMode = 0;
      }

      if (cacheMode != 0) {
        // A pre-condition for enabling cache is that the storage path must be set.
        String storagePath =
            Validators.checkNotNull(cronetConfig.getStoragePath(), "Storage path must be set when enabling Cronet caches");
        // The directory is always under the app context's cache directory, even when
        // fallbackContext differs. For example, storage path "http" gives "<cacheDir>/http-gmm".
        File dir = new File(appContext.getCacheDir(), storagePath + "-gmm");
        dir.mkdirs();

        // If the directory cannot be created, the cache settings are skipped and the engine is
        // still built.
        if (dir.isDirectory()) {
          builder.u(dir.getAbsolutePath());
          builder.p(cacheMode, cronetConfig.getMaxCacheSize());
        }
      }
    }

    az.e_2 engine;
    try {
      // The error is reported before the fallback build runs. Failures in the fallback build
      // itself are not caught here.
      engine = builder.o();
    } catch (LinkageError | RuntimeException ex) {
      // If there's any issue during the engine build, we will not crash, but fallback to a
      // Java based engine instead.
      if (ex instanceof LinkageError) {
        reportError(ErrorCode.LINKAGE_ERROR);
      } else {
        reportError(ErrorCode.RUNTIME_EXCEPTION);
      }
      engine = createFallbackBuilder().o();
    }

    // If we were not able to create a native engine, report an error.
    if (engine instanceof bz.g_2) {
      reportError(ErrorCode.UNEXPECTED_JAVA_BASED_ENGINE);
    }

    // Listeners are attached only when the config exists and enables the estimator. With a null
    // config, none are registered.
    if (cronetConfig != null && cronetConfig.isNetworkQualityEstimatorEnabled()) {
      for (az.i_2 requestListener : requestListeners) {
        engine.b(requestListener);
      }
      for (az.k_2.a_2 requestFinishedListener :
          requestFinishedListeners) {
        engine.a(requestFinishedListener);
      }
    }
    return engine;
  }

  /** Returns a new instance of {@link az.e_2}. */
  public az.e_2 build() {
    return buildEngine(createBuilder());
  }

  /**
   * Without an error listener, errors are dropped silently.
   */
  private void reportError(ErrorCode errorCode) {
    if (errorListener != null) {
      errorListener.onError(errorCode);
    }
  }
}
