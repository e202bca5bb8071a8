package app.perf;

import app.perf.c_2;

/** Callback of the app state monitor that calls into the performance class. */
public final class PerfInitListener implements com.google.firebase.perf.application.a_2.a_3 {

  public PerfInitListener() {}

  /**
   * Forwards the monitor's callback to the static c_2.c() and keeps no state.
   */
  @Override
  public void a() {
    c_2.c();
  }
}
