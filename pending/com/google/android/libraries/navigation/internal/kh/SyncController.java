/*
 * Forwards refreshes to a sync client and starts sync requests when a configuration observable
 * reports true. The constructor registers an inner ResultListener on config.observable() with
 * ResultMapper.INSTANCE. A result with a true value, arriving while client.pending is false,
 * clears the SslConfiguration.SYNC_FLAG preference and then calls client.request with the current
 * config, the attribution value and the default locale. refresh() adds one to refreshCount before
 * calling client.refresh().
 */
package com.google.android.libraries.navigation.internal.kh;

import com.google.android.libraries.navigation.internal.aao.OuterClassScope;
import com.google.android.libraries.navigation.internal.abn.ResultMapper;
import com.google.android.libraries.navigation.internal.aig.LazyProvider;
import com.google.android.libraries.navigation.internal.et.Attribution;
import com.google.android.libraries.navigation.internal.ib.SyncClient;
import com.google.android.libraries.navigation.internal.ib.SyncConfig;
import com.google.android.libraries.navigation.internal.ib.SyncContext;
import com.google.android.libraries.navigation.internal.ib.SyncSource;
import com.google.android.libraries.navigation.internal.je.Preferences;
import com.google.android.libraries.navigation.internal.je.SslConfiguration;
import com.google.android.libraries.navigation.internal.ki.Refreshable;
import com.google.android.libraries.navigation.internal.wp.Result;
import com.google.android.libraries.navigation.internal.wp.ResultCallback;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class SyncController implements Refreshable {
    public final SyncConfig config;
    public final SyncClient client;
    public final Preferences preferences;
    public final LazyProvider<Attribution> localeProvider;
    /**
     * Atomic, so concurrent refresh() calls each add exactly one.
     */
    private final AtomicInteger refreshCount;
    private final ResultListener listener;
    public static final OuterClassScope logger;
    
    public SyncController(final SyncContext context, final SyncConfig config, final SyncClient client, final LazyProvider<Attribution> localeProvider, final LazyProvider<SyncSource> syncSource, final Preferences preferences) {
        this.refreshCount = new AtomicInteger(0);
        this.listener = new ResultListener();
        this.config = config;
        this.client = client;
        this.localeProvider = localeProvider;
        this.preferences = preferences;
        // Registered last, after every field is assigned, because the listener reads client,
        // config, preferences and localeProvider through the outer instance whenever a result
        // arrives.
        this.config.observable().addListener(this.listener, ResultMapper.INSTANCE);
    }
    
    @Override
    public final void refresh() {
        this.refreshCount.incrementAndGet();
        this.client.refresh();
    }
    
    static {
        logger = OuterClassScope.forPath("com/google/android/libraries/navigation/internal/kh/a");
    }
    
    private final class ResultListener implements ResultCallback<Boolean>
    {
        ResultListener() {}
        
        @Override
        public final void onResult(final Result<Boolean> result) {
            // Starts a request only when the result is true and none is pending.
            if (result.getValue().booleanValue() && !SyncController.this.client.pending.get()) {
                // The flag is cleared before the request is issued, so it is already false when
                // client.request runs.
                SyncController.this.preferences.putBoolean(SslConfiguration.SYNC_FLAG, false);
                // config::current lets the client read the configuration again later, while
                // config.current() is a snapshot taken now. localeProvider.get() is resolved at
                // request time, not at construction.
                SyncController.this.client.request(SyncController.this.config::current, SyncController.this.localeProvider.get().value(), Locale.getDefault(), SyncController.this.config.current());
            }
        }
    }
}
