/*
 * Reads named settings through a ContentResolver: typed single values that fall back to the
 * caller's default, and a bulk map selected by prefixes.
 */
package com.google.android.libraries.navigation.internal.gservices;

import android.content.ContentResolver;

import java.util.Map;

public interface GservicesApi {
    int getInt(ContentResolver cr, String name, int defaultValue);

    long getLong(ContentResolver cr, String name, long defaultValue);

    String getString(ContentResolver cr, String name, String defaultValue);

    Map<String, String> getAll(ContentResolver cr, String[] prefixes);
}
