/*
 * Mutable builder that collects the fields and, in build, checks the two required ones before
 * making a CollectionBasisContextValue. Context counts as set when it is non-null. The checkbox
 * flag is a primitive and cannot be null, so a bit in initBits records whether its setter ran.
 */
package com.google.android.libraries.navigation.internal.collectionbasis;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aak.a_2;
import com.google.android.libraries.navigation.internal.aak.as_2;
import com.google.android.libraries.navigation.internal.aam.eb_2;

import java.util.concurrent.Executor;

final class CollectionBasisContextBuilderImpl extends CollectionBasisContextBuilder {
    /**
     * Bit 1 is set once setGooglerOverridesCheckbox runs; no other bit is used.
     */
    private byte initBits;
    /**
     * The optional fields all start as the same instance a_2.a, cast to each field's type; no
     * account-names setter exists, so built values keep this one.
     */
    private as_2<eb_2<String>> accountNames = (as_2<eb_2<String>>) (as_2) a_2.a;
    private Context context;
    private as_2<Throwable> stacktrace = (as_2<Throwable>) (as_2) this.accountNames;
    private boolean googlerOverridesCheckbox;
    private as_2<Executor> executor = (as_2<Executor>) (as_2) this.accountNames;

    @Override
    public final CollectionBasisContextBuilder setGooglerOverridesCheckbox(boolean checked) {
        this.googlerOverridesCheckbox = checked;
        // Marks the flag as set even when checked is false.
        this.initBits = (byte) (this.initBits | 1);
        return this;
    }

    @Override
    public final CollectionBasisContextBuilder setContext(Context context) {
        if (context == null) {
            throw new NullPointerException("Null context");
        }
        this.context = context;
        return this;
    }

    @Override
    public final CollectionBasisContextBuilder setExecutor(Executor executor) {
        this.executor = as_2.c(executor);
        return this;
    }

    @Override
    public final CollectionBasisContextBuilder setStacktrace(Throwable stacktrace) {
        this.stacktrace = as_2.c(stacktrace);
        return this;
    }

    @Override
    public final CollectionBasisContext build() {
        // Fast path: the flag bit is set and context is non-null.
        if (this.initBits == 1) {
            Context context = this.context;
            if (context != null) {
                return new CollectionBasisContextValue(context, this.accountNames, this.stacktrace, this.googlerOverridesCheckbox, this.executor);
            }
        }
        // Names each missing property; a builder with neither set fails with "Missing required
        // properties: context googlerOverridesCheckbox".
        StringBuilder stringBuilder = new StringBuilder();
        if (this.context == null) {
            stringBuilder.append(" context");
        }
        if ((this.initBits & 1) == 0) {
            stringBuilder.append(" googlerOverridesCheckbox");
        }
        throw new IllegalStateException("Missing required properties:" + stringBuilder);
    }
}
