package com.galletor.reprime.models.response.common;

/**
 * Process-wide holder of the responses the screens share. clearModelStore drops it, so the next
 * getInstance starts from an empty store.
 */
public class RideResponseStore {
    private static RideResponseStore instance;

    public static synchronized RideResponseStore getInstance() {
        if (instance == null) {
            instance = new RideResponseStore();
        }
        return instance;
    }

    public static synchronized void clearModelStore() {
        instance = null;
    }
}
