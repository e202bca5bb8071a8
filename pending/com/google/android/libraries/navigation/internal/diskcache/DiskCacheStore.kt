package com.google.android.libraries.navigation.internal.diskcache

import com.google.android.libraries.navigation.internal.base.Provider
import com.google.android.libraries.navigation.internal.component.Component
import i5.e_2
import java.io.File

/**
 * Extends m5.a_2, narrowing get to return a File and adding delete and clear alongside put.
 */
interface DiskCacheStore : m5.a_2 {

    /**
     * Interface to be implemented by components that wish to provide [DiskCacheStore] instances.
     */
    interface DiskCacheProvider : Component {

        /**
         * Returns the disk cache to use.
         */
        fun getCache(): Provider<DiskCacheStore>
    }

    /**
     * Returns the file in the cache representing the provided item.
     */
    override fun get(key: e_2): File

    /**
     * Writes an entry for the key into the cache.
     */
    override fun put(key: e_2, item: m5.a_2.b_2)

    /**
     * Deletes an cache entry from the cache.
     */
    fun delete(key: e_2)

    /**
     * Deletes the entire contents of the cache.
     */
    fun clear()
}
