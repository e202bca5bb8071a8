package com.google.android.libraries.navigation.internal.gservices;

import android.net.Uri;

/** The Gservices provider: one value by name, or every value under the given prefixes. */
final class GservicesUris {
    static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");
    static final Uri CONTENT_PREFIX_URI = Uri.parse("content://com.google.android.gsf.gservices/prefix");

    private GservicesUris() {
    }
}
