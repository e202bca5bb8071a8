/*
 * Extends the engine's request-finished listener type. It passes the given Executor to its
 * superclass and keeps a LazyProvider of RequestSink, so no sink is requested at construction.
 */
package com.google.android.libraries.navigation.internal.kj;

import com.google.android.libraries.navigation.internal.aig.LazyProvider;
import com.google.android.libraries.navigation.internal.hu.RequestSink;

import java.util.concurrent.Executor;

/** Request-finished listener holding a lazy {@link RequestSink}. */
final class RequestFinishedCallback extends az.k_2.a_2 {
  private final LazyProvider<RequestSink> callbackListener;

  RequestFinishedCallback(
      Executor executor, LazyProvider<RequestSink> callbackListener) {
    super(executor);
    this.callbackListener = callbackListener;
  }

  @Override
  public final void onRequestFinished(az.k_2 requestInfo) {
    throw null;
  }
}
