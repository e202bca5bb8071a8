package app.ui

import android.content.Context
import java.util.Locale

/**
 * Language tags and the app's locale.
 */
object LocaleHelper {

    /** The language part of a tag such as "en", "en_US" or "pt-BR", lower-cased ("en", "pt"). */
    @JvmStatic
    fun normalize(tag: String): String =
        Locale.forLanguageTag(tag.replace('_', '-')).language.lowercase(Locale.ROOT)

    /**
     * Makes [language] the app's locale (default locale and the context's resources) and reports
     * whether it was applied.
     */
    @JvmStatic
    fun changeLocale(context: Context, language: String, done: (Boolean) -> Unit) {
        val applied = try {
            val locale = Locale(normalize(language))
            Locale.setDefault(locale)
            val resources = context.applicationContext.resources
            val configuration = resources.configuration
            configuration.setLocale(locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
            true
        } catch (e: RuntimeException) {
            AppLog.logError("LocaleHelper", "cannot apply locale $language", e)
            false
        }
        done(applied)
    }
}
