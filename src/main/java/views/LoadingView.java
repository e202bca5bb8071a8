package views;

/**
 * A rides section registered with DataManager. loadPopularRides is called once it is registered,
 * onRidesPaused when DataManager's requests are suspended.
 */
public interface LoadingView {
    void onRidesRefreshStarted();

    void loadPopularRides();

    void onRidesMessage(String message);

    void onRidesPaused();

    void onRidesWarning(String warning);

    void onRidesInfo(String info);

    void onRidesCleared();

    void onRidesDetached();
}
