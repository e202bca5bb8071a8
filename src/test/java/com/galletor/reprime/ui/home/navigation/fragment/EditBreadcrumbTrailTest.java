/*
 * Drives the ride editor end to end. open starts the backend, stores the signed-in user, seeds one
 * ride and launches the app, then walks My routes → the ride's detail → edit. It leaves the
 * editor's binding in edit once the loaded title shows and the loading dialog has closed. update
 * fills the title and note, ticks the public toggle and taps the update row only if the row has
 * become clickable. Each test then reads the ride back over http to see what the backend holds.
 */
package com.galletor.reprime.ui.home.navigation.fragment;

import static com.galletor.reprime.ui.home.navigation.fragment.RoutesPath.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import app.databinding.EditBreadcrumbTrailFragmentBinding;
import app.databinding.RouteDetailBaseBinding;
import backend.BackendServer;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.rena.galletor.reprime.R;
import flags.FeatureFlags;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A ride edited from its detail screen (terrain, difficulty, name, note) is patched on the backend; the success screen returns to My routes. */
@RunWith(RobolectricTestRunner.class)
public class EditBreadcrumbTrailTest {
  private REHomeActivity home;
  private String id;
  private EditBreadcrumbTrailFragmentBinding edit;

  @Before
  public void open() throws Exception {
    BackendServer.start();
    FeatureFlags.getInstance(RuntimeEnvironment.getApplication()).putString(RuntimeEnvironment.getApplication(),
        "user_data", "{\"data\":{\"user\":{\"userId\":\"rider\"}}}"); // the signed-in rider
    // The seeded ride's id; the tests read the ride back at TRIPS + "/" + id to see whether the
    // patch landed.
    id = seedRide("Coast road");
    home = launch();
    row(openMyRoutes(home, 1), 0).findViewById(R.id.routeCard).performClick();
    await(() -> screen(home) instanceof MyRouteDetailFragment);
    RouteDetailBaseBinding detail = DataBindingUtil.findBinding(screen(home).requireView());
    // Waiting for the name means the edit tap below lands on a detail screen that has already
    // shown the ride.
    await(() -> "Coast road".equals(detail.routeNameView.getText().toString()));
    detail.textView26.performClick(); // edit
    await(() -> screen(home) instanceof EditBreadcrumbTrailFragment);
    edit = DataBindingUtil.findBinding(screen(home).requireView());
    // the rider edits once the screen shows the loaded ride, its loading dialog gone
    await(() -> "Coast road".contentEquals(edit.title.getText()) && !ShadowDialog.getLatestDialog().isShowing());
  }

  @After
  public void close() {
    BackendServer.stop();
  }

  /** Types, ticks the toggle that enables the update row, and taps the row once it takes taps. */
  private boolean update(String title, String description) {
    edit.title.setText(title);
    edit.descriptionEdit.setText(description);
    edit.publicToggle.performClick();
    // Runs the work the toggle posted to the main looper, so the row's clickable state is read
    // after it has settled.
    shadowOf(Looper.getMainLooper()).idle();
    // The update row is found by position, as the editor root's third child, so a layout change
    // that reorders those children breaks this lookup.
    View row = ((ViewGroup) edit.getRoot()).getChildAt(2);
    if (row.isClickable()) {
      row.performClick();
    }
    // Read again after the tap: true means the row took taps; false means it stayed off and was
    // never tapped.
    return row.isClickable();
  }

  @Test
  public void anEditIsPatchedAndTheSuccessScreenReturnsToMyRoutes() throws Exception {
    edit.offRoad.performClick();
    edit.hard.setPressed(true); // a tap
    edit.hard.performClick();
    assertTrue("the update row takes taps", update("Coast road east", "Sea and cliffs"));
    await(() -> screen(home) instanceof SuccessFragment);
    String ride = http("GET", TRIPS + "/" + id, null);
    assertTrue(ride, ride.contains("\"name\":\"Coast road east\"") && ride.contains("Sea and cliffs"));
    assertTrue(ride, ride.contains("\"terrain\":\"OFF_ROAD\"") && ride.contains("\"difficulty\":\"HARD\""));

    // Advances the main looper three seconds so that work the success screen scheduled within that
    // time, such as its return to My routes, runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    await(() -> screen(home) instanceof MyRoutesFragment);
  }

  @Test
  public void aTitleOfThreeLettersIsRefused() throws Exception {
    // With a three-letter title the row stays off and the title shows the route-name error. The
    // toggle is not left checked by its click, and the backend still holds the old name.
    assertFalse("the update row stays off", update("Sea", "Sea and cliffs"));
    assertEquals(home.getString(R.string.error_route_name), String.valueOf(edit.title.getError()));
    assertFalse(edit.publicToggle.isChecked());
    assertTrue(http("GET", TRIPS + "/" + id, null).contains("\"name\":\"Coast road\""));
  }
}
