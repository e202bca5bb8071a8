package com.google.android.libraries.navigation.internal.timeformat

import android.content.Context
import java.util.Locale

/**
 * Helper to resolve the locale based on operating system.
 */
class LocaleResolver internal constructor() {

    companion object {
        /**
         * Returns the operating system chosen locale from the given context.
         */
        internal fun resolveLocale(context: Context): Locale {
            // Only the first entry of the configuration's locale list, the top preference, is
            // used.
            return context.getResources().getConfiguration().getLocales().get(0)
        }
    }
}
