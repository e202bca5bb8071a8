/*
 * Gives ThreeTenBP its zone rules by reading the TZDB file from the app's assets when the library
 * asks for providers.
 */
package app.init;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

/** Loads the time-zone rules from the app's assets (org/threeten/bp/TZDB.dat) on first zone use. */
final class AssetsZoneRulesInitializer extends ZoneRulesInitializer {
    private static final String TZDB = "org/threeten/bp/TZDB.dat";
    private final Context context;

    AssetsZoneRulesInitializer(Context context) {
        this.context = context;
    }

    @Override
    protected void initializeProviders() {
        TzdbZoneRulesProvider provider;
        // Try-with-resources closes the stream once the provider has read it. A missing asset
        // becomes an IllegalStateException, so zone lookups fail rather than run without rules.
        try (InputStream in = context.getAssets().open(TZDB)) {
            provider = new TzdbZoneRulesProvider(in);
        } catch (IOException e) {
            throw new IllegalStateException(TZDB + " missing from assets", e);
        }
        ZoneRulesProvider.registerProvider(provider);
    }
}
