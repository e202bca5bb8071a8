/*
 * On each call to a(), builds a new ContextWrapper around whatever the injected provider returns
 * at that moment; nothing is cached between calls. Instances come only from create, since the
 * constructor is private.
 */
package com.google.android.libraries.navigation.internal.contextprovider;

import com.google.android.libraries.navigation.internal.aak.as_2;
import com.google.android.libraries.navigation.internal.aih.g_2;
import com.google.android.libraries.navigation.internal.ajg.a_2;

public final class CollectionBasisContextProvider implements g_2 {
    private final a_2<as_2<ContextConfig>> provider;

    private CollectionBasisContextProvider(a_2<as_2<ContextConfig>> provider) {
        this.provider = provider;
    }

    private static ContextWrapper wrap(as_2<ContextConfig> config) {
        return new ContextWrapper(config);
    }

    private final ContextWrapper provideContext() {
        return wrap(this.provider.a());
    }

    public static CollectionBasisContextProvider create(a_2<as_2<ContextConfig>> provider) {
        return new CollectionBasisContextProvider(provider);
    }

    @Override
    public final Object a() {
        return provideContext();
    }
}
