/*
 * Provider access used by GservicesCache: readValue fetches one value or null, readAll fills a
 * caller-chosen map type, and failures surface as GservicesException.
 */
package com.google.android.libraries.navigation.internal.gservices;

import android.content.ContentResolver;

import java.util.Map;

public interface GservicesReader {
    String readValue(ContentResolver cr, String name) throws GservicesException;

    <T extends Map<String, String>> T readAll(ContentResolver cr, String[] prefixes, MapFactory<T> mapFactory) throws GservicesException;
}
