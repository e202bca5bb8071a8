/*
 * Supplies a new ErrorReporter on each get(). The MetricsRegistry is read from the injected source
 * at that moment and passed to the reporter's constructor.
 */
package com.google.android.libraries.navigation.internal.kj;

import com.google.android.libraries.navigation.internal.aih.ObjectSupplier;
import com.google.android.libraries.navigation.internal.ajg.ImmutableList;
import com.google.android.libraries.navigation.internal.lv.MetricsRegistry;

/**
 * Used to supply a {@link ErrorReporter}.
 */
public final class ErrorReporterFactory implements ObjectSupplier {

  private final ImmutableList<MetricsRegistry> metricsProvider;

  private ErrorReporterFactory(ImmutableList<MetricsRegistry> metricsProvider) {
    this.metricsProvider = metricsProvider;
  }

  private ErrorReporter provideErrorReporter() {
    // The registry is read per call, so each reporter holds whatever the source returns at that
    // time.
    return provideErrorReporter(metricsProvider.get());
  }

  public static ErrorReporterFactory create(ImmutableList<MetricsRegistry> metricsProvider) {
    return new ErrorReporterFactory(metricsProvider);
  }

  /**
   * The constructor is package-private, so this factory is the way code outside the package
   * obtains a reporter.
   */
  private static ErrorReporter provideErrorReporter(MetricsRegistry metrics) {
    return new ErrorReporter(metrics);
  }

  @Override
  public final Object get() {
    return provideErrorReporter();
  }
}
