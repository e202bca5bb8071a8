// Stand-in for Firebase Analytics: writes each logged event with its parameters to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;

  /**
   * Only the screen-view names exist here; the real Event and Param classes hold many more.
   */
  public static final class Event {
    public static final String SCREEN_VIEW = "screen_view";
  }

  public static final class Param {
    public static final String SCREEN_CLASS = "screen_class";
    public static final String SCREEN_NAME = "screen_name";
  }

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    Log.i("FirebaseAnalytics", name + (params == null ? "" : " " + params));
  }
}
