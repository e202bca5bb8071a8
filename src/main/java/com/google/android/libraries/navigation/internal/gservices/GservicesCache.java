/*
 * Caches named settings read through a GservicesReader, keeping raw strings and parsed ints and
 * longs in separate maps. Reads hold the object lock only while consulting or updating the maps.
 * The provider query runs unlocked, so a generation token taken beforehand decides whether its
 * result may still be stored. A GservicesObserver registered on first use sets cacheInvalidated,
 * and the next read clears every map and starts a new generation. Typed getters go through
 * getString, then move the key from the string map into their own map.
 */
package com.google.android.libraries.navigation.internal.gservices;

import android.content.ContentResolver;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GservicesCache implements GservicesApi {
    /**
     * Set from the observer callback outside this object's lock, hence atomic; consumed by
     * getAndSet in ensureInitialized.
     */
    public final AtomicBoolean cacheInvalidated = new AtomicBoolean();
    private final HashMap<String, Boolean> booleanCache;
    private final HashMap<String, Float> floatCache;
    private final HashMap<String, Long> longCache;
    private final HashMap<String, Integer> intCache;
    private final GservicesReader reader;
    /**
     * Stays null until the first read, and that null state is what triggers observer registration;
     * a key mapped to null records that the provider had no value.
     */
    private HashMap<String, String> stringCache = null;
    /**
     * Identity token compared with ==; a new Object on every reset makes results fetched under an
     * older token get dropped.
     */
    private Object generation = null;
    /**
     * Whether the prefix overrides were bulk-loaded in this generation; reset to false on
     * invalidation.
     */
    private boolean cacheLoaded = false;
    private String[] overridePrefixes = new String[0];
    private final ContentResolver nullResolver = null;

    public GservicesCache() {
        // Load factor 1.0 lets each map fill its 16 slots before it resizes.
        booleanCache = new HashMap<>(16, 1.0f);
        intCache = new HashMap<>(16, 1.0f);
        longCache = new HashMap<>(16, 1.0f);
        floatCache = new HashMap<>(16, 1.0f);
        reader = new GservicesProviderReader();
    }

    private final void loadOverrides(ContentResolver cr, String[] prefixes) {
        HashMap<String, String> strings;
        try {
            strings = reader.readAll(cr, prefixes, size -> new HashMap<>(size, 1.0f));
        } catch (GservicesException e) {
            // cacheLoaded stays false on failure, so a later matching getString retries the bulk
            // read.
            return;
        }

        // Drop keys that are already cached as typed values
        if (!strings.isEmpty()) {
            Set<String> keySet = strings.keySet();
            keySet.removeAll(booleanCache.keySet());
            keySet.removeAll(intCache.keySet());
            keySet.removeAll(longCache.keySet());
            keySet.removeAll(floatCache.keySet());
        }

        if (!strings.isEmpty()) {
            // An empty string map is replaced outright by the freshly built map instead of being
            // copied into.
            if (stringCache.isEmpty()) {
                stringCache = strings;
            } else {
                stringCache.putAll(strings);
            }
        }
        cacheLoaded = true;
    }

    @Override
    public final int getInt(ContentResolver cr, String name, int defaultValue) {
        ContentResolver resolver = requireResolver(cr);
        int result;
        Object myGeneration;
        synchronized (this) {
            ensureInitialized(resolver);
            myGeneration = this.generation;

            // Null means no entry; a cached null entry yields defaultValue, so a missing or
            // unparseable value is not queried again until invalidation.
            Integer cached = lookup(this.intCache, name, Integer.valueOf(defaultValue));
            if (cached != null) {
                return cached;
            }
        }

        result = defaultValue;
        Integer cacheValue = null;
        // Called outside this lock; getString takes the lock itself and may query the provider.
        String stringValue = getString(resolver, name, null);
        if (stringValue != null) {
            try {
                // A value such as "12abc" fails to parse, so the caller gets defaultValue and null
                // is cached for the name.
                result = Integer.parseInt(stringValue);
                cacheValue = result;
            } catch (NumberFormatException e) {
            }
        }

        synchronized (this) {
            // Stores only if no invalidation happened since myGeneration was taken.
            putIfCurrent(myGeneration, this.intCache, name, cacheValue);
        }
        return result;
    }

    private final void ensureInitialized(ContentResolver resolver) {
        // The first call creates the string map and a generation, and registers the observer once
        // for CONTENT_URI and its descendants.
        if (stringCache == null) {
            cacheInvalidated.set(false);
            stringCache = new HashMap<>(16, 1.0f);
            generation = new Object();
            resolver.registerContentObserver(GservicesUris.CONTENT_URI, true, new GservicesObserver(this, null));
        } else if (cacheInvalidated.getAndSet(false)) {
            stringCache.clear();
            booleanCache.clear();
            intCache.clear();
            longCache.clear();
            floatCache.clear();
            generation = new Object();
            cacheLoaded = false;
        }
    }

    @Override
    public final long getLong(ContentResolver cr, String name, long defaultValue) {
        ContentResolver resolver = requireResolver(cr);
        long result;
        Object myGeneration;
        synchronized (this) {
            ensureInitialized(resolver);
            myGeneration = this.generation;

            // Same cache steps as getInt but with Long.parseLong; "9000000000" parses here, while
            // getInt would throw NumberFormatException and fall back to its default.
            Long cached = lookup(this.longCache, name, Long.valueOf(defaultValue));
            if (cached != null) {
                return cached.longValue();
            }
        }

        result = defaultValue;
        Long cacheValue = null;
        String stringValue = getString(resolver, name, null);
        if (stringValue != null) {
            try {
                result = Long.parseLong(stringValue);
                cacheValue = result;
            } catch (NumberFormatException e) {
            }
        }

        synchronized (this) {
            putIfCurrent(myGeneration, this.longCache, name, cacheValue);
        }
        return result;
    }

    private final ContentResolver requireResolver(ContentResolver cr) {
        // nullResolver is null, so a null cr always ends in the IllegalStateException.
        ContentResolver resolver = cr != null ? cr : this.nullResolver;
        if (resolver == null) {
            throw new IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()");
        }
        return resolver;
    }

    /**
     * Three outcomes: an absent key returns null as a miss, a present non-null value is returned,
     * and a present null returns defaultValue. Example: intCache {"a"=null} with default 7 gives 7
     * without a provider read.
     */
    private static <T> T lookup(Map<String, T> map, String key, T defaultValue) {
        if (map.containsKey(key)) {
            T value = map.get(key);
            if (value != null) {
                return value;
            }
            return defaultValue;
        }
        return null;
    }

    @Override
    public final String getString(ContentResolver cr, String name, String defaultValue) {
        ContentResolver resolver = requireResolver(cr);
        Object myGeneration;
        synchronized (this) {
            ensureInitialized(resolver);
            myGeneration = this.generation;

            // A null entry means the provider had no value, so the caller's default is returned.
            if (this.stringCache.containsKey(name)) {
                String cached = this.stringCache.get(name);
                return cached != null ? cached : defaultValue;
            }

            for (String prefix : this.overridePrefixes) {
                if (name.startsWith(prefix)) {
                    if (!this.cacheLoaded) {
                        loadOverrides(resolver, this.overridePrefixes);
                        if (this.stringCache.containsKey(name)) {
                            String cached2 = this.stringCache.get(name);
                            return cached2 != null ? cached2 : defaultValue;
                        }
                    }
                    return defaultValue;
                }
            }
        }

        String fetchedValue;
        String cacheValue;
        try {
            // Runs without the lock; a GservicesException returns defaultValue and caches nothing.
            fetchedValue = reader.readValue(resolver, name);
            cacheValue = fetchedValue;
        } catch (GservicesException e) {
            return defaultValue;
        }
        // Cache the caller's default instance when it equals the fetched value
        if (fetchedValue != null && fetchedValue.equals(defaultValue)) {
            cacheValue = defaultValue;
        }

        synchronized (this) {
            // If an invalidation ran during the query, the result is still returned but not
            // cached.
            if (myGeneration == this.generation) {
                this.stringCache.put(name, cacheValue);
            }
        }

        return fetchedValue != null ? fetchedValue : defaultValue;
    }

    @Override
    public final Map<String, String> getAll(ContentResolver cr, String[] prefixes) {
        try {
            // Bypasses every cache and requireResolver; results come back sorted by key, and any
            // GservicesException gives an empty TreeMap.
            return reader.readAll(cr, prefixes, TreeMapFactory.EMPTY);
        } catch (GservicesException e) {
            return new TreeMap<>();
        }
    }

    private final <T> void putIfCurrent(Object myGeneration, Map<String, T> map, String key, T value) {
        if (myGeneration == this.generation) {
            map.put(key, value);
            // Once the string entry is removed, a later getString for this key finds no string
            // entry and queries the provider again.
            this.stringCache.remove(key);
        }
    }
}
