package com.galletor.reprime.ui.vellanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import backend.BackendServer;
import com.galletor.reprime.application.FromStart;
import com.rena.galletor.reprime.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** P2: drawer → consent → accept: the backend stand-in takes the update and the screen says so, then closes. */
@RunWith(RobolectricTestRunner.class)
public class ConsentFromStartTest {
    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void acceptingTheConsentIsConfirmed() throws Exception {
        ConsentUpdateActivity consent = FromStart.drawer("Consent");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog homeDisclaimer = ShadowAlertDialog.getLatestAlertDialog();
        consent.findViewById(R.id.acceptButton).performClick();
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == homeDisclaimer; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(consent.getString(R.string.consent_updated), shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(consent.isFinishing());
    }
}
