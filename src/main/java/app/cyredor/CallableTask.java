package app.cyredor;

import com.google.mlkit.common.MlKitException;

import java.util.concurrent.Callable;

import tasks.TaskCompletionListener;

public final class CallableTask implements Runnable {
  public final Callable callable;
  public final TaskCompletionListener listener;

  public CallableTask(Callable callable, TaskCompletionListener taskCompletionListener) {
    this.callable = callable;
    this.listener = taskCompletionListener;
  }

  /**
   * MlKitException reaches the listener unchanged, and any other Exception is wrapped with
   * INTERNAL. onSuccess runs only when call returns normally.
   */
  public final void run() {
    Object result;
    try {
      result = callable.call();
    } catch (MlKitException mle) {
      this.listener.onFailure(mle);
      return;
    } catch (Exception e) {
      this.listener.onFailure(new MlKitException("Internal error has occurred when executing ML Kit tasks", MlKitException.INTERNAL, e));
      return;
    }
    this.listener.onSuccess(result);
  }
}
