/*
 * Returns true when q.c is set, or when the context's package name is "com.google.android.gms";
 * the flag is tested first, so context is not read when it is true.
 */
package com.google.android.libraries.navigation.internal.collectionbasis;

import android.content.Context;

import com.google.android.libraries.navigation.internal.mt.q;

public final class GmsCoreChecker {
    public static boolean isGmsCore(Context context) {
        return q.c || "com.google.android.gms".equals(context.getPackageName());
    }
}
