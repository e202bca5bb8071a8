/*
 * Raw MapFactory that ignores both its constructor argument and the requested size and returns a
 * new empty TreeMap, so keys come back sorted.
 */
package com.google.android.libraries.navigation.internal.gservices;

import java.util.Map;
import java.util.TreeMap;

public final class TreeMapFactory implements MapFactory {
    public static final TreeMapFactory EMPTY = new TreeMapFactory(0);

    private TreeMapFactory() {
    }

    public TreeMapFactory(int unused) {
    }

    @Override
    public final Map create(int size) {
        return new TreeMap();
    }
}
