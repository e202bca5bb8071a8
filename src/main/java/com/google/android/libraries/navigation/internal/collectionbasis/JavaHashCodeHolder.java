/*
 * Holds one int hash; the optional hash is always null. Equality compares only getHash against any
 * HashCodeProvider.
 */
package com.google.android.libraries.navigation.internal.collectionbasis;

import java.util.Arrays;

public class JavaHashCodeHolder implements HashCodeProvider {
    private final int hash;
    private final Integer optionalHash;

    public JavaHashCodeHolder(int hash) {
        this.hash = hash;
        optionalHash = null;
    }

    @Override
    public final int getHash() {
        return this.hash;
    }

    @Override
    public Integer getOptionalHash() {
        return optionalHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HashCodeProvider)) {
            return false;
        }

        HashCodeProvider other = (HashCodeProvider) obj;
        return hash == other.getHash();
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of a single value gives 31 + hash, for example 36 when hash is 5.
        int result = Arrays.hashCode(new int[]{hash});
        return result;
    }

    @Override
    public String toString() {
        String result = "java_hash=" + hash;
        return result;
    }
}
