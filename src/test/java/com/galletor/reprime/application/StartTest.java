/*
 * Finds the launcher activity through the manifest's launch intent, starts it, and follows the
 * activity it opens the way the system would. The splash must start REHomeActivity and finish. The
 * home must show its window. The running application must be the instance
 * REApplication.getInstance returns.
 */
package com.galletor.reprime.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import velretro.CrashExitHandler;

/** The manifest's launcher opens REHomeActivity in the REApplication whose onCreate ran whole. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void launcherOpensHomeInStartedApplication() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    @SuppressWarnings("unchecked")
    Class<? extends Activity> launcher =
        (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

    // getNextStartedActivity returns the intent the splash passed to startActivity, and the home
    // is built from that intent.
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(REHomeActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());
    REHomeActivity home = Robolectric.buildActivity(REHomeActivity.class, next).setup().get();
    // isShown is true only when the decor view and all its parents are visible and it is attached
    // to a window.
    assertTrue(home.getWindow().getDecorView().isShown());

    assertSame(app, REApplication.getInstance());
    // onCreate's last step: the crash handler wraps the old one.
    assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashExitHandler);
  }
}
