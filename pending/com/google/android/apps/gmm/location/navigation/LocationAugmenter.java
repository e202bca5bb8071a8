/*
 * Checks a location update's position with j_2.a against the application context. When that
 * returns true, it builds a value for that position from the data source and options and stores it
 * on the update through the update's a method.
 */
package com.google.android.apps.gmm.location.navigation;

import android.content.Context;

/**
 * Attaches location-dependent data to location updates.
 */
public final class LocationAugmenter {
    private final Context appContext;
    private final com.google.android.libraries.navigation.internal.je.d_2 dataSource;
    private final com.google.android.libraries.navigation.internal.iy.t_2 options;

    LocationAugmenter(Context context, com.google.android.libraries.navigation.internal.je.d_2 dataSource, com.google.android.libraries.navigation.internal.iy.t_2 options) {
        // Keeps the application context, which lives as long as the process, rather than the
        // component context that was passed in.
        this.appContext = context.getApplicationContext();
        this.dataSource = dataSource;
        this.options = options;
    }

    /**
     * Enriches a location update when its position qualifies.
     */
    public final void augmentLocation(com.google.android.libraries.navigation.internal.el.p_2 location) {
        com.google.android.libraries.geo.mapcore.api.model.z_2 coord = location.i();
        if (com.google.android.libraries.navigation.internal.eh.j_2.a(coord, this.appContext)) {
            location.a(com.google.android.libraries.navigation.internal.eh.j_2.a(this.dataSource, this.options)
                    .a(coord));
        }
    }
}
