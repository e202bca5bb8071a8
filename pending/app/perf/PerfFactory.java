/*
 * Builds c_2 instances from seven dependencies, each held in a pu.a_2 wrapper. create and the
 * constructor only store the wrappers. get calls get() on every wrapper and passes the results to
 * the static provide, which hands them unchanged to the c_2 constructor. provide can also be
 * called directly with values that are already resolved, and every call to it builds a new c_2.
 */
package app.perf;

import app.perf.c_2;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.gauges.GaugeManager;

import e8.g_2;

import se.b_2;

public final class PerfFactory implements pu.a_2 {
  /**
   * The seven fields hold unresolved wrappers, and none of them is read until get runs, so
   * building the factory does not touch any dependency.
   */
  private final pu.a_2<com.google.firebase.d_2> app;
  private final pu.a_2<b_2<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider;
  private final pu.a_2<te.d_2> transportFactory;
  private final pu.a_2<b_2<g_2>> eventLogger;
  private final pu.a_2<RemoteConfigManager> remoteConfigManager;
  private final pu.a_2<com.google.firebase.perf.config.a_2> perfConfig;
  private final pu.a_2<GaugeManager> gaugeManager;

  public PerfFactory(
      pu.a_2<com.google.firebase.d_2> app,
      pu.a_2<b_2<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider,
      pu.a_2<te.d_2> transportFactory,
      pu.a_2<b_2<g_2>> eventLogger,
      pu.a_2<RemoteConfigManager> remoteConfigManager,
      pu.a_2<com.google.firebase.perf.config.a_2> perfConfig,
      pu.a_2<GaugeManager> gaugeManager) {
    this.app = app;
    this.remoteConfigProvider = remoteConfigProvider;
    this.transportFactory = transportFactory;
    this.eventLogger = eventLogger;
    this.remoteConfigManager = remoteConfigManager;
    this.perfConfig = perfConfig;
    this.gaugeManager = gaugeManager;
  }

  public static PerfFactory create(
      pu.a_2<com.google.firebase.d_2> app,
      pu.a_2<b_2<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider,
      pu.a_2<te.d_2> transportFactory,
      pu.a_2<b_2<g_2>> eventLogger,
      pu.a_2<RemoteConfigManager> remoteConfigManager,
      pu.a_2<com.google.firebase.perf.config.a_2> perfConfig,
      pu.a_2<GaugeManager> gaugeManager) {
    // create is only a static shortcut for the constructor and adds no checks, so a null wrapper
    // is stored and fails only when get dereferences it.
    return new PerfFactory(app, remoteConfigProvider, transportFactory, eventLogger,
        remoteConfigManager, perfConfig, gaugeManager);
  }

  public static c_2 provide(
      com.google.firebase.d_2 app,
      b_2<com.google.firebase.remoteconfig.c_2> remoteConfigProvider,
      te.d_2 transportFactory,
      b_2<g_2> eventLogger,
      RemoteConfigManager remoteConfigManager,
      com.google.firebase.perf.config.a_2 perfConfig,
      GaugeManager gaugeManager) {
    // The arguments are passed through in the order received, and nothing is checked or cached, so
    // each call yields a separate c_2.
    return new c_2(app, remoteConfigProvider, transportFactory, eventLogger,
        remoteConfigManager, perfConfig, gaugeManager);
  }

  @Override
  public c_2 get() {
    // Java evaluates arguments left to right, so the wrappers are resolved in field order, app
    // first and gaugeManager last, before provide runs.
    return provide(
        app.get(),
        remoteConfigProvider.get(),
        transportFactory.get(),
        eventLogger.get(),
        remoteConfigManager.get(),
        perfConfig.get(),
        gaugeManager.get());
  }
}
