package com.google.android.libraries.navigation.internal.gservices;

import java.util.Map;

/** Makes the map a bulk read fills, given the number of rows. */
public interface MapFactory<T extends Map<String, String>> {
    T create(int size);
}
