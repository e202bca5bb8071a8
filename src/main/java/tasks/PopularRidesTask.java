package tasks;

import java.util.List;

import data.DataManager;

/**
 * Loads one rides list by its name ("popular-rides", "dealer-upcoming-rides") and hands it to the
 * listener.
 */
public class PopularRidesTask {
    private final String type;
    private final ResponseListener<List> listener;

    public PopularRidesTask(String type, ResponseListener<List> listener) {
        this.type = type;
        this.listener = listener;
    }

    public void execute() {
        DataManager.getInstance().requestRides(type, listener);
    }
}
