/*
 * Lifecycle callbacks for a status request: start, status report, failure and completion. The
 * enabled flag is boxed, so it may be null.
 */
package app.profile.callbacks;

public interface ProfileStatusCallback {
    void onStart();

    void onStatus(Integer enabled, String info);

    void onFailure( String info);

    void onComplete();
}
