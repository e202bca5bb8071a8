/*
 * Receives a built navigation update message.
 */
package com.google.android.apps.gmm.location.navigation;

public interface NavigationUpdateListener {
    void onUpdate(com.google.android.libraries.navigation.internal.aeu.u_2 update);
}
