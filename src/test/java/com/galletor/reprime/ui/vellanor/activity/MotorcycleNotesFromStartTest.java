/*
 * Checks drawer entries end to end. Saving an empty note keeps the screen open and shows the
 * enter-notes toast. Saving text finishes the screen, and a new notes screen shows that text
 * again. GDPR and User Manual both open UserGDPRWebViewActivity, whose web view must have loaded
 * the expected page.
 */
package com.galletor.reprime.ui.vellanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebView;
import android.widget.EditText;
import com.galletor.reprime.application.FromStart;
import com.galletor.reprime.ui.settings.activity.UserGDPRWebViewActivity;
import com.rena.galletor.reprime.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Drawer → motorcycle notes: a typed note is saved and shown again; an empty one is refused.
 * Drawer → GDPR / User Manual: the web page loads the page of its title.
 */
@RunWith(RobolectricTestRunner.class)
public class MotorcycleNotesFromStartTest {
    @Test
    public void aTypedNoteIsKeptAndAnEmptyOneRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MotorcycleNotesActivity notes = FromStart.drawer("Motorcycle notes");
        ((EditText) notes.findViewById(R.id.edittext_write_notes)).setText("");
        // The field was cleared just before, so this save is empty whatever text the screen opened
        // with.
        notes.findViewById(R.id.button_save_notes).performClick();
        assertFalse(notes.isFinishing());
        assertEquals(app.getString(R.string.enternotes_toast), ShadowToast.getTextOfLatestToast());

        ((EditText) notes.findViewById(R.id.edittext_write_notes)).setText("Chain oiled at 12400 km");
        notes.findViewById(R.id.button_save_notes).performClick();
        // Finishing after the save is the only sign checked here that the note was accepted.
        assertTrue(notes.isFinishing());

        MotorcycleNotesActivity again = FromStart.drawer("Motorcycle notes");
        assertEquals("Chain oiled at 12400 km",
                ((EditText) again.findViewById(R.id.edittext_write_notes)).getText().toString());
    }

    @Test
    public void theGdprAndUserManualEntriesLoadTheirPage() throws Exception {
        // Both titles are checked against the same loaded address, so the two entries lead to one
        // page.
        for (String title : new String[] {"GDPR", "User Manual"}) {
            UserGDPRWebViewActivity page = FromStart.drawer(title);
            assertEquals("https://www.google.com",
                    org.robolectric.Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
