package tasks;

/**
 * Receives a rides list load, on the main thread: the list, or the error text.
 */
public interface ResponseListener<T> {
    void onPopularRidesLoaded(T result);

    void onPopularRidesError(String message);
}
