/*
 * Drives the save screen that a ride recorded while navigating opens at its stop, against the
 * local trips backend. Each test starts from the same state: the setup accepts navigation and
 * links a cluster before the launch, then records a three-fix trail from Chennai Central and keeps
 * the save form's binding. The tests then read the stored breadcrumbs, save the form with the
 * backend up or down, or fill the photo slots through a gallery pick. The teardown unlinks the
 * cluster, stops the backend and empties the trail database, so no trail carries over to the next
 * test.
 */
package com.galletor.reprime.ui.home.navigation.fragment;

import static com.galletor.reprime.ui.home.navigation.fragment.RoutesPath.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.SaveBreadcrumbTrailBinding;
import app.nav.SaveLaterManager;
import app.persistence.dao.TrailTestData;
import backend.BackendServer;
import com.galletor.reprime.application.REApplication;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import trip.Breadcrumb;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.rena.galletor.reprime.R;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A trail recorded while navigating reaches the save screen at the stop, is named and uploaded to the trips backend. */
@RunWith(RobolectricTestRunner.class)
public class SaveBreadcrumbTrailTest {
  private REHomeActivity home;
  /**
   * The save screen's binding that recordTrail returns in the setup; save and addPhoto act on its
   * views.
   */
  private SaveBreadcrumbTrailBinding form;

  @Before
  public void open() throws Exception {
    BackendServer.start();
    // Both run before the launch, because the home reads the accepted terms, the permission and
    // the last linked cluster as it opens.
    navigationAccepted();
    lastCluster();
    home = launch();
    form = recordTrail(home);
  }

  @After
  public void close() {
    unlinkCluster();
    BackendServer.stop();
    // Clearing the recorded trails keeps the breadcrumb test's first stored trail its own.
    TrailTestData.INSTANCE.resetDatabase();
  }

  private void save(String name, String note) {
    form.saveNameEditText.setText(name);
    form.saveNoteEditText.setText(note);
    form.saveButton.performClick();
  }

  /** Taps a photo slot; if it offers a photo source, picks a photo from the gallery. Returns whether it offered one. */
  private boolean addPhoto(int slot) throws Exception {
    // Comparing the dialog count before and after the tap tells whether the slot offered a photo
    // source.
    int shown = ShadowDialog.getShownDialogs().size();
    row(form.imageRecyclerView, slot).findViewById(R.id.bct_add_image).performClick();
    if (ShadowDialog.getShownDialogs().size() == shown) return false;
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // from the gallery
    Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
    // A small 40 by 30 JPEG, registered under a content URI per slot, is the photo the gallery
    // pick returns.
    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
    Uri photo = Uri.parse("content://media/photo/" + slot);
    shadowOf(home.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
    shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    // The slot's delete icon shows once the slot holds the photo.
    await(() -> row(form.imageRecyclerView, slot).findViewById(R.id.bct_del_image).getVisibility() == View.VISIBLE);
    return true;
  }

  /** The ride recorded from Record and start is stored at the stop with the fixes along its way. */
  @Test
  public void theRecordedRideIsStoredAtTheStop() throws Exception {
    List<Double> latitudes = new ArrayList<>();
    for (Breadcrumb b : REApplication.getInstance().getConnectivityHelper().getStoredTrails().get(0).getBreadcrumbs()) {
      // Rounding to four decimals drops floating-point error: the first fix is 13.0827 - 1 * 0.01,
      // which need not be exactly 13.0727.
      latitudes.add(Math.round(b.getLocation().getLatitude() * 1e4) / 1e4);
    }
    // These are recordTrail's three fixes, 0.01 degrees apart going south, in the order they were
    // sent.
    assertEquals(Arrays.asList(13.0727, 13.0627, 13.0527), latitudes);
  }

  @Test
  public void aNamedTrailIsUploadedAndLeavesTheKeptList() throws Exception {
    save("Coast road", "Sea all the way");
    await(() -> screen(home) instanceof NavigationHomeFragment);
    String trips = http("GET", TRIPS, null);
    assertTrue(trips, trips.contains("\"name\":\"Coast road\"") && trips.contains("Sea all the way"));
    // A successful upload leaves nothing in the save-later list.
    assertTrue(new SaveLaterManager(home).loadUnsavedTrips().isEmpty());
  }

  @Test
  public void aShortNameIsRefusedAndARefusedUploadIsKeptForLater() throws Exception {
    // The four-letter "Ride" is refused with a toast, while the ten-character "Coast road" below
    // is accepted.
    save("Ride", "Hills");
    assertEquals(home.getString(R.string.title_char_length), ShadowToast.getTextOfLatestToast());

    // With the backend down the upload fails and the save-later offer appears; its OK button keeps
    // the trip.
    BackendServer.stop();
    save("Coast road", "Hills");
    await(() -> saveLaterOffer(home) != null);
    Dialog later = saveLaterOffer(home);
    later.findViewById(R.id.textView_alert_okbutton).performClick();
    await(() -> !new SaveLaterManager(home).loadUnsavedTrips().isEmpty());
    assertEquals("Coast road", new SaveLaterManager(home).loadUnsavedTrips().get(0).getTripBody().getName());
    assertFalse(later.isShowing());
  }

  @Test
  public void photosAreOfferedOnlyForEmptySlotsUpToFive() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    assertTrue(addPhoto(0));
    assertFalse(addPhoto(0)); // a slot holding a photo offers none
    for (int slot = 1; slot < 5; slot++) {
      assertTrue(addPhoto(slot));
    }
    // With slots 0 to 4 each holding a photo, this loop checks that no slot offers another.
    for (int slot = 0; slot < 5; slot++) {
      assertFalse(addPhoto(slot)); // five photos: the limit
    }
  }
}
