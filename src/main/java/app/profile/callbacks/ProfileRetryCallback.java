/*
 * Signals that a retry was requested, or reports a failure with a message.
 */
package app.profile.callbacks;

public interface ProfileRetryCallback {
    void onRetry();

    void onFailure(String message);
}
