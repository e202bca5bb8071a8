/*
 * Implements a trace context that also acts as its own builder: keys are added through put, and
 * build returns the result of freeze. Put refuses changes once the frozen flag is set. Two shared
 * constants provide an empty context and one carrying the sampled flag.
 */
package com.google.android.libraries.navigation.internal.trace;

import com.google.android.libraries.navigation.internal.base.Preconditions;

final class ContextImpl extends Context2 implements ContextBuilder {
    public static final Context2 EMPTY = new ContextImpl(null, new androidx.collection.g_2(0)).freeze();
    /**
     * Built from EMPTY through toBuilder, with SAMPLED_KEY mapped to true.
     */
    public static final Context2 SAMPLED = EMPTY.toBuilder().put(Context2.SAMPLED_KEY, true).build();

    ContextImpl(Context2 context2, androidx.collection.g_2<ContextKey<?>, Object> values) {
        super(context2, values);
    }

    @Override // com.google.android.libraries.navigation.internal.trace.ContextBuilder
    public final <T> ContextBuilder put(ContextKey<T> contextKey, T t) {
        Preconditions.checkState(!this.frozen, "Can't mutate after handing to trace");
        Preconditions.checkNotNull(t);
        // Duplicate keys are rejected rather than overwritten, so putting the same key twice fails
        // this state check on the second call.
        Preconditions.checkState(!containsKey(contextKey), "Key already present");
        this.values.put(contextKey, t);
        return this;
    }

    @Override // com.google.android.libraries.navigation.internal.trace.ContextBuilder
    public final Context2 build() {
        return freeze();
    }
}
