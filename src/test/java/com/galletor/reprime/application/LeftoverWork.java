package com.galletor.reprime.application;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's listener between tests: a screen's coroutine work started in one test (on the coroutine
 * workers, which outlive the test's application) finishes before the next test's application is
 * created, as a phone's process has one application, complete before any screen opens.
 */
public class LeftoverWork extends RunListener {
  @Override
  public void testFinished(Description description) throws InterruptedException {
    settle();
  }

  /** Waits (20 s at most) until no coroutine worker runs a task; a test calls it before its backend stops. */
  public static void settle() throws InterruptedException {
    long end = System.currentTimeMillis() + 20_000;
    for (int idle = 0; idle < 3 && System.currentTimeMillis() < end; Thread.sleep(20)) {
      idle = running() ? 0 : idle + 1;
    }
  }

  /** Whether a coroutine worker is running a task (an idle one waits in the scheduler's own frames). */
  private static boolean running() {
    for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
      if (!thread.getKey().getName().startsWith("DefaultDispatcher-worker")) continue;
      for (StackTraceElement frame : thread.getValue()) {
        if (frame.getMethodName().equals("runSafely")) return true;
      }
    }
    return false;
  }
}
