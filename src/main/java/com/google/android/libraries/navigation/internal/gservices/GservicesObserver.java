/*
 * Content observer whose only job is to flag the owning GservicesCache as out of date.
 */
package com.google.android.libraries.navigation.internal.gservices;

import android.database.ContentObserver;
import android.os.Handler;

final class GservicesObserver extends ContentObserver {
    private final GservicesCache owner;

    GservicesObserver(GservicesCache owner, Handler handler) {
        super(null);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // Only raises the flag; the maps are cleared on the next cache read, under the lock.
        this.owner.cacheInvalidated.set(true);
    }
}
