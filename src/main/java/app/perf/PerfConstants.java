package app.perf;

/** Constants of firebase-perf. */
public final class PerfConstants {
  /** The version of firebase-perf. */
  public static final String version = "20.0.2";

  public static final String sdkName = "FIREPERF";

  /**
   * Boxed Boolean constant; as declared here it is always FALSE.
   */
  public static final Boolean enabled = Boolean.FALSE;

}
