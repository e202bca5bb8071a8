/*
 * Launches one activity under Robolectric at a fixed screen size with native graphics, prints the
 * visible view tree and saves a PNG of what was drawn. It takes the launcher activity unless the
 * activity property names another. If that activity finishes after starting another, the started
 * one is built and shown instead. The dump and the bitmap both start from the window's root view,
 * so they show the same screen.
 */
package com.rena.galletor.reprime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * Not a test (its name matches no surefire include): `mvn -q test -Prun` starts the app's launcher
 * activity (or -Dactivity=com.galletor.reprime.ui.settings.activity.AppSettingActivity) under Robolectric, prints the visible view
 * tree and writes target/screen.png (or -Dscreenshot=FILE).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class RunApp {
  @Test
  @SuppressWarnings("unchecked")
  public void run() throws Exception {
    backend.BackendServer.start(); // the backend stand-in the remote-config URLs point at
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // The launcher class name is the default, and the launch intent is passed whichever class is
    // chosen.
    String name = System.getProperty("activity", launch.getComponent().getClassName()); // -Dactivity=...
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
    Activity activity = Robolectric.buildActivity(cls, launch).setup().visible().get();
    Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
    // Both conditions are needed, so a screen that starts another but stays open is kept. Only one
    // hop is followed: a second screen that also finishes is still the one shown.
    if (activity.isFinishing() && next != null) { // the splash hands on to the screen it opened
      cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
      activity = Robolectric.buildActivity(cls, next).setup().visible().get();
    }
    View root = activity.getWindow().getDecorView().getRootView();

    // The header reports the SDK level, the graphics and SQLite modes from the configuration
    // registry, and the root view's size in pixels.
    System.out.println("== " + cls.getName() + " on SDK " + Build.VERSION.SDK_INT
        + ", graphics " + ConfigurationRegistry.get(GraphicsMode.Mode.class)
        + ", sqlite " + ConfigurationRegistry.get(SQLiteMode.Mode.class)
        + ", screen " + root.getWidth() + "x" + root.getHeight());
    dump(root, "");

    // The bitmap is sized to the root view; a root of zero width or height makes createBitmap
    // throw.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    String out = System.getProperty("screenshot", "target/screen.png");
    try (FileOutputStream f = new FileOutputStream(out)) {
      // Quality 100 is passed, which PNG ignores because it is lossless.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
    }
    System.out.println("== screenshot: " + out);
  }

  /**
   * Prints one line per visible view, with two more spaces of indent per level, quoted text for
   * TextViews and their subclasses, and left, top, width and height. A view that is not VISIBLE is
   * skipped together with all its children. Example: a visible TextView showing OK at 0,0, sized
   * 100x40 directly under the root, prints with two spaces as TextView "OK" [0,0 100x40].
   */
  private static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(indent + v.getClass().getSimpleName() + text
        + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        dump(g.getChildAt(i), indent + "  ");
      }
    }
  }
}
