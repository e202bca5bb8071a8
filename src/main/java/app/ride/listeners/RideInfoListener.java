/*
 * Callbacks for showing an error message and for a retry action.
 */
package app.ride.listeners;

public interface RideInfoListener {
	void showError(final String error);
	void onRetry();
}
