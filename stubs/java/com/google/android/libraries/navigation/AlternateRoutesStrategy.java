// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

public enum AlternateRoutesStrategy {
    SHOW_ALL,
    SHOW_NONE
}
