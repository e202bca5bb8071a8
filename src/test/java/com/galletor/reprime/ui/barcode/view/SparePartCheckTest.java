package com.galletor.reprime.ui.barcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import app.api.model.SparePartDetails;
import app.loader.LoadingCallback;
import app.repository.SparePartDetailsRepository;
import app.ui.AppUtils;
import app.view.SparePartDetailsView;
import backend.BackendServer;
import com.google.gson.Gson;
import com.rena.galletor.reprime.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** P3: a scanned part number is looked up on the backend stand-in and its details shown. */
@RunWith(RobolectricTestRunner.class)
public class SparePartCheckTest {
    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** Records what the lookup reports, in order. */
    private static class Screen implements SparePartDetailsView {
        final List<String> calls = new ArrayList<>();
        SparePartDetails details;

        @Override public void showLoading() { calls.add("loading"); }
        @Override public void hideLoading() { calls.add("hidden"); }
        @Override public void showDetailsError(String error) { calls.add("error"); }
        @Override public void showSparePartDetails(SparePartDetails d) { details = d; calls.add("details"); }
    }

    private Screen lookUp(String sku) throws InterruptedException {
        Screen screen = new Screen();
        new LoadingCallback(screen, new SparePartDetailsRepository()).load(sku);
        for (int i = 0; i < 200 && screen.calls.size() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return screen;
    }

    @Test
    public void aGenuinePartIsShownAndAnUnknownOneReportsAnError() throws Exception {
        AppUtils.init(RuntimeEnvironment.getApplication());
        Screen found = lookUp("570134");
        assertEquals(List.of("loading", "hidden", "details"), found.calls);

        Intent data = new Intent(RuntimeEnvironment.getApplication(), BarcodeSuccessActivity.class)
                .putExtra("DATA", new Gson().toJson(found.details));
        BarcodeSuccessActivity result = Robolectric.buildActivity(BarcodeSuccessActivity.class, data).setup().get();
        assertEquals("Brake pad set, front", ((TextView) result.findViewById(R.id.txt_part_name)).getText().toString());
        assertEquals("Koramangala Motors", ((TextView) result.findViewById(R.id.txt_dealer)).getText().toString());

        assertTrue(lookUp("000000").calls.contains("error"));
    }
}
