package tasks;

/** Told how an ML Kit task ended: its result, or the exception that stopped it. */
public interface TaskCompletionListener {
    void onSuccess(Object result);

    void onFailure(Exception e);
}
