/*
 * Carries the locale for a search and is built only through SearchOptionsBuilder, since the
 * constructor is private. equals and hashCode depend only on that locale.
 */
package nearby.search

import java.util.Locale
import java.util.Objects

class SearchOptions private constructor() {

    lateinit var searchLocale: Locale
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SearchOptions

        if (searchLocale != other.searchLocale) return false

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(searchLocale)
    }

    override fun toString(): String {
        return "SearchOptions(searchLocale=$searchLocale)"
    }

    class SearchOptionsBuilder {
        /**
         * Locale.getDefault() is read when the builder is created. If the default changes later,
         * an existing builder keeps the old value unless setLocale is called.
         */
        private var locale: Locale = Locale.getDefault()

        fun setLocale(searchLocale: Locale): SearchOptionsBuilder {
            locale = searchLocale
            return this
        }

        fun build(): SearchOptions {
            val options = SearchOptions()
            options.searchLocale = locale
            return options
        }
    }
}
