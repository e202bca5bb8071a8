/*
 * Reads settings by querying GservicesUris content URIs, turning a null cursor into
 * GservicesException.
 */
package com.google.android.libraries.navigation.internal.gservices;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.Map;

public final class GservicesProviderReader implements GservicesReader {
    @Override
    public final String readValue(ContentResolver cr, String name) throws GservicesException {
        // The name is the only selection argument; try-with-resources closes the cursor on every
        // path.
        try (Cursor cursor = cr.query(GservicesUris.CONTENT_URI, null, null, new String[]{name}, null)) {
            if (cursor == null) {
                throw new GservicesException("Failed to connect to GservicesProvider");
            } else if (cursor.moveToFirst()) {
                // Only the first row is read; column 1 holds the value, and no row yields null.
                return cursor.getString(1);
            } else {
                return null;
            }
        }
    }

    @Override
    public final <T extends Map<String, String>> T readAll(ContentResolver cr, String[] prefixes, MapFactory<T> mapFactory) throws GservicesException {
        try (Cursor c = cr.query(GservicesUris.CONTENT_PREFIX_URI, null, null, prefixes, null)) {
            if (c == null) {
                throw new GservicesException("Failed to connect to GservicesProvider");
            }
            // The map is sized by row count; rows are keyed by column 0, and a repeated key keeps
            // the later row's value.
            T result = mapFactory.create(c.getCount());
            while (c.moveToNext()) {
                result.put(c.getString(0), c.getString(1));
            }
            return result;
        }
    }
}
