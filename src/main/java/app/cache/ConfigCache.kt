package app.cache

import android.content.res.Configuration
import java.lang.ref.WeakReference

/**
 * A [ConfigCache] is used to cache a resource, while ensuring the resource is
 * invalidated when a particular configuration change occurs.
 */
class ConfigCache {
    /**
     * Entries are held weakly, so a collected entry leaves a null reference until the next
     * invalidateForConfig call removes it.
     */
    private val entries = HashMap<Any, WeakReference<CacheEntry>>()

    fun clear() {
        entries.clear()
    }

    /**
     * @param configFlags Bitmask from [Configuration]; only invalidates if
     * the bitmask has the bits set.
     */
    fun invalidateForConfig(configFlags: Int) {
        // Uses the iterator's remove so entries can be dropped during the scan without a
        // ConcurrentModificationException.
        val it = entries.entries.iterator()
        while (it.hasNext()) {
            val entry = it.next().value.get()
            // Drops entries whose referent is gone as well as those the changed flags affect.
            if (entry == null || Configuration.needNewResources(
                    configFlags, entry.configFlags
                )
            ) {
                it.remove()
            }
        }
    }

    class CacheEntry {
        val configFlags: Int = 0

        /**
         * Two entries are equal when their configFlags match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CacheEntry) {
                return false
            }
            return configFlags == other.configFlags
        }

        override fun hashCode(): Int = configFlags

        override fun toString(): String =
            "ImageVectorEntry(imageVector=" + null + ", configFlags=" + configFlags + ")"
    }
}
