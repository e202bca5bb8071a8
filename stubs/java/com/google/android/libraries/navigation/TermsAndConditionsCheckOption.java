// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

/** ENABLED shows the dialog even when the terms were accepted before; SKIPPED answers at once then. */
public enum TermsAndConditionsCheckOption {
    ENABLED,
    SKIPPED
}
