package com.galletor.reprime.preference;

/**
 * Thrown when the app's encrypted preference store cannot be opened.
 */
public class PreferenceException extends Exception {
    public PreferenceException(Throwable cause) {
        super(cause);
    }
}
