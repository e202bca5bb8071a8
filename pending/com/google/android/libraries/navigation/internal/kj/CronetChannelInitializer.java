package com.google.android.libraries.navigation.internal.kj;

import com.google.android.libraries.navigation.internal.aak.Provider;
import com.google.android.libraries.navigation.internal.adz.ChannelConfig;
import com.google.android.libraries.navigation.internal.aig.LazyProvider;
import com.google.android.libraries.navigation.internal.jj.TraceSection;
import com.google.android.libraries.navigation.internal.jj.Tracer;
import com.google.android.libraries.navigation.internal.ma.ChannelListener;

/** Creates the {@link az.b_2} engine. */
public class CronetChannelInitializer {

  /**
   * Returns the provided engine or one built by the given {@link CronetEngineBuilder}, and
   * passes it to the listener, if any.
   */
  static az.b_2 initializeChannel(
      CronetEngineBuilder builder,
      ChannelConfig config,
      LazyProvider<az.b_2> channelProvider,
      Provider<ChannelListener> listenerProvider) {
    // The trace section closes even if building the engine throws.
    try (TraceSection section = Tracer.beginSection("CronetServerChannel initialization")) {
      // When a provided engine is used, the builder is never called, but the listener is still
      // notified.
      az.b_2 engine = config.useProvidedEngine ? channelProvider.get() : builder.build();
      ChannelListener listener = listenerProvider.orNull();
      if (listener != null) {
        listener.onEngineCreated(engine);
      }
      return engine;
    }
  }
}
