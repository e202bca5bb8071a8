package com.google.android.libraries.navigation.internal.gservices;

/** The Gservices provider could not be reached; readers' callers fall back to their defaults. */
public class GservicesException extends Exception {
    public GservicesException(String message) {
        super(message);
    }
}
