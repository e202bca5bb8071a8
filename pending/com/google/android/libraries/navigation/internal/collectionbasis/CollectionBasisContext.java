/*
 * Abstract value type describing a Context, optional account names, executor and stack trace, plus
 * a checkbox flag; instances come from the builder.
 */
package com.google.android.libraries.navigation.internal.collectionbasis;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aak.as_2;
import com.google.android.libraries.navigation.internal.aam.eb_2;

import java.util.concurrent.Executor;

public abstract class CollectionBasisContext {
    public static CollectionBasisContextBuilder builder() {
        // Presets the checkbox to false, so setContext is the only call needed before build
        // succeeds.
        return new CollectionBasisContextBuilderImpl().setGooglerOverridesCheckbox(false);
    }

    public abstract Context getContext();

    public abstract as_2<eb_2<String>> getAccountNames();

    public abstract as_2<Executor> getExecutor();

    public abstract as_2<Throwable> getStacktrace();

    public abstract boolean isGooglerOverridesCheckbox();
}
