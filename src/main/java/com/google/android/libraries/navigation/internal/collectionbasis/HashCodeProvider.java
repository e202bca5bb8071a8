/*
 * Contract for objects exposing a required int hash and an optional boxed hash.
 */
package com.google.android.libraries.navigation.internal.collectionbasis;

public interface HashCodeProvider {
    public int getHash();

    public Integer getOptionalHash();
}
