/*
 * Opens the consent screen from the drawer, checks its body text, ticks two of the nine boxes and
 * accepts. It then checks the confirmation dialog, that the screen finishes, and what
 * BackendServer recorded. The confirmation is awaited by comparing against the dialog already
 * showing before the accept.
 */
package com.galletor.reprime.ui.vellanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;
import backend.BackendServer;
import com.galletor.reprime.application.FromStart;
import com.rena.galletor.reprime.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drawer → consent: the page shows its text; the boxes ticked and accepted reach the backend stand-in as the
 * update, and the screen says so, then closes.
 */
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
        // Idling runs pending main-thread work first, so the captured dialog is the one already
        // there, which the wait below must get past.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog homeDisclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(consent.getString(R.string.consent_text), ((TextView) consent.findViewById(R.id.bodyText)).getText().toString());
        consent.findViewById(R.id.checkBoxTwo).performClick();
        consent.findViewById(R.id.checkBoxNine).performClick();
        consent.findViewById(R.id.acceptButton).performClick();
        // Up to 200 rounds of 20 ms, about 4 seconds, idling each time so a dialog queued after
        // the reply can appear.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == homeDisclaimer; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(consent.getString(R.string.consent_updated), shadowOf(done).getMessage().toString());
        // Pressing the positive button on the confirmation must finish the consent screen.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(consent.isFinishing());
        // The consents field is read from the instance that BackendServer.start() returns. Only
        // the map's first value is compared.
        java.util.Map<String, com.google.gson.JsonObject> sent = org.robolectric.util.ReflectionHelpers.getField(BackendServer.start(), "consents");
        // Only checkBoxTwo and checkBoxNine are true, matching the two clicks. All nine keys are
        // sent, the unticked ones as false.
        assertEquals("{\"checkBoxOne\":false,\"checkBoxTwo\":true,\"checkBoxThree\":false,\"checkBoxFour\":false,"
                + "\"checkBoxFive\":false,\"checkBoxSix\":false,\"checkBoxSeven\":false,\"checkBoxEight\":false,\"checkBoxNine\":true}",
                sent.values().iterator().next().toString());
    }
}
