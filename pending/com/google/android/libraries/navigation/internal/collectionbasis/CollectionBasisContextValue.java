/*
 * Immutable result of the builder, storing the five values it was given and returning them from
 * the abstract getters. Equality, hashing and the text form all cover the same five fields, so two
 * contexts built from equal inputs compare and hash alike.
 */
package com.google.android.libraries.navigation.internal.collectionbasis;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aak.as_2;
import com.google.android.libraries.navigation.internal.aam.eb_2;

import java.util.concurrent.Executor;

final class CollectionBasisContextValue extends CollectionBasisContext {
    private final as_2<eb_2<String>> accountNames;
    private final Context context;
    private final as_2<Executor> executor;
    private final boolean googlerOverridesCheckbox;
    private final as_2<Throwable> stacktrace;

    /**
     * No null checks are made here; the builder guarantees only that context is non-null.
     */
    CollectionBasisContextValue(Context context, as_2<eb_2<String>> accountNames, as_2<Throwable> stacktrace, boolean googlerOverridesCheckbox, as_2<Executor> executor) {
        this.context = context;
        this.accountNames = accountNames;
        this.stacktrace = stacktrace;
        this.googlerOverridesCheckbox = googlerOverridesCheckbox;
        this.executor = executor;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final as_2<eb_2<String>> getAccountNames() {
        return this.accountNames;
    }

    @Override
    public final as_2<Executor> getExecutor() {
        return this.executor;
    }

    @Override
    public final as_2<Throwable> getStacktrace() {
        return this.stacktrace;
    }

    @Override
    public final boolean isGooglerOverridesCheckbox() {
        return this.googlerOverridesCheckbox;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        }
        // Accepts any CollectionBasisContext and compares through its getters, so equality does
        // not depend on the concrete class.
        if (!(o instanceof CollectionBasisContext)) {
            return false;
        }
        CollectionBasisContext collectionBasisContext = (CollectionBasisContext) o;
        if (this.context.equals(collectionBasisContext.getContext()) && this.accountNames.equals(collectionBasisContext.getAccountNames()) && this.stacktrace.equals(collectionBasisContext.getStacktrace()) && this.googlerOverridesCheckbox == collectionBasisContext.isGooglerOverridesCheckbox() && this.executor.equals(collectionBasisContext.getExecutor())) {
            return result;
        }
        result = false;

        return result;
    }

    @Override
    public final int hashCode() {
        // Folds each field in with XOR and the multiplier 1000003; the boolean contributes 1231
        // for true and 1237 for false, matching Boolean.hashCode, so objects that are equal hash
        // equally.
        return (((((this.context.hashCode() ^ 1000003) * 1000003 ^ this.accountNames.hashCode()) * 1000003 ^ this.stacktrace.hashCode()) * 1000003 ^ (this.googlerOverridesCheckbox ? 1231 : 1237)) * 1000003) ^ this.executor.hashCode();
    }

    @Override
    public final String toString() {
        return "CollectionBasisContext{context=" + this.context + ", accountNames=" + this.accountNames + ", stacktrace=" + this.stacktrace + ", googlerOverridesCheckbox=" + this.googlerOverridesCheckbox + ", executor=" + this.executor + "}";
    }
}
