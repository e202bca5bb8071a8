package data;

/**
 * Result of a DataManager request.
 */
public interface DataCallback {
    void onSuccess();

    void onError(String error);
}
