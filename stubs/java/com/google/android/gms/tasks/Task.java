// Stand-in for Google Play services Tasks (com.google.android.gms.tasks), not served by any registry here.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that arrives now or later. Listeners added after completion run at once; listeners
 * added before run when {@link #setResult} or {@link #setException} completes the task.
 */
public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnCompleteListener<T>> completeListeners = new ArrayList<>();

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public T getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (complete) {
            if (exception == null) {
                listener.onSuccess(result);
            }
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (complete) {
            if (exception != null) {
                listener.onFailure(exception);
            }
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            completeListeners.add(listener);
        }
        return this;
    }

    /** Completes the task with a result (Tasks.forResult and the stand-ins' own work use this). */
    public void setResult(T value) {
        result = value;
        complete = true;
        for (OnSuccessListener<? super T> l : successListeners) {
            l.onSuccess(value);
        }
        finish();
    }

    public void setException(Exception e) {
        exception = e;
        complete = true;
        for (OnFailureListener l : failureListeners) {
            l.onFailure(e);
        }
        finish();
    }

    private void finish() {
        for (OnCompleteListener<T> l : completeListeners) {
            l.onComplete(this);
        }
        successListeners.clear();
        failureListeners.clear();
        completeListeners.clear();
    }
}
