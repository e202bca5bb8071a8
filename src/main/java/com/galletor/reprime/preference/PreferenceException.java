package com.galletor.reprime.preference;

/**
 * A value could not be written to or read from the app's preference stores.
 */
public class PreferenceException extends Exception {
    public PreferenceException(String message) {
        super(message);
    }

    public PreferenceException(Throwable cause) {
        super(cause);
    }
}
