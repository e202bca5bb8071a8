/*
 * Fluent builder for CollectionBasisContext where each setter returns the builder for chaining; in
 * CollectionBasisContextBuilderImpl, build throws IllegalStateException when a required field is
 * missing.
 */
package com.google.android.libraries.navigation.internal.collectionbasis;

import android.content.Context;

import java.util.concurrent.Executor;

public abstract class CollectionBasisContextBuilder {
    public abstract CollectionBasisContext build();

    public abstract CollectionBasisContextBuilder setContext(Context context);

    public abstract CollectionBasisContextBuilder setExecutor(Executor executor);

    public abstract CollectionBasisContextBuilder setGooglerOverridesCheckbox(boolean checked);

    public abstract CollectionBasisContextBuilder setStacktrace(Throwable throwable);
}
