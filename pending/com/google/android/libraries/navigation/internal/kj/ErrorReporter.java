/*
 * Implements ErrorListener by counting errors in the metrics registry. Each reported ErrorCode
 * increments the CRONET_ENGINE_ERROR entry, keyed by the code's numeric code field.
 * CronetEngineBuilder reports through such a listener when a native build throws or yields a
 * Java-based engine.
 */
package com.google.android.libraries.navigation.internal.kj;

import com.google.android.libraries.navigation.internal.lu.PoiCategory;
import com.google.android.libraries.navigation.internal.lv.MetricsRegistry;
import com.google.android.libraries.navigation.internal.lw.NavigationViewModel;
import com.google.android.libraries.navigation.internal.oy.ErrorCode;
import com.google.android.libraries.navigation.internal.oy.ErrorListener;

/** Records engine creation errors in the metrics. */
final class ErrorReporter implements ErrorListener {
  private final MetricsRegistry metrics;

  ErrorReporter(MetricsRegistry metrics) {
    this.metrics = metrics;
  }

  /**
   * The registry entry is cast to PoiCategory, so the cast fails at run time if
   * CRONET_ENGINE_ERROR maps to a different type.
   */
  @Override
  public void onError(ErrorCode errorCode) {
    ((PoiCategory) metrics.get(NavigationViewModel.CRONET_ENGINE_ERROR)).increment(errorCode.code);
  }
}
