/*
 * Creates threads through the wrapped factory, but hands it a lambda that passes the given
 * runnable to ThreadPool.access$13100 instead of the runnable itself.
 */
package app.cyredor;

import java.util.concurrent.ThreadFactory;

public final class WrappedThreadFactory implements ThreadFactory {
  public final ThreadFactory factory;

  public WrappedThreadFactory(ThreadFactory threadFactory) {
    this.factory = threadFactory;
  }

  public final Thread newThread(Runnable runnable) {
    return factory.newThread(() -> ThreadPool.access$13100(runnable));
  }
}
