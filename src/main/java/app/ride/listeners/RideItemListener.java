/*
 * Callbacks to clear a selection, show a message, hide progress.
 */
package app.ride.listeners;

public interface RideItemListener {
    void clearSelection();
    void showMessage(String message);
    void hideProgress();
}
