package com.galletor.reprime.ui.home.navigation.fragment;

import static com.galletor.reprime.ui.home.navigation.fragment.RoutesPath.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import androidx.databinding.DataBindingUtil;
import app.databinding.RouteDetailBaseBinding;
import backend.BackendServer;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.rena.galletor.reprime.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** T3: a ride opened from My routes shows its stats; deleting it removes it from the backend. */
@RunWith(RobolectricTestRunner.class)
public class MyRouteDetailTest {
  @After
  public void close() {
    BackendServer.stop();
  }

  @Test
  public void aRideShowsItsStatsAndIsDeletedOnConfirm() throws Exception {
    BackendServer.start();
    String id = seedRide("Coast road");
    REHomeActivity home = launch();
    row(openMyRoutes(home, 1), 0).findViewById(R.id.routeCard).performClick();
    await(() -> screen(home) instanceof MyRouteDetailFragment);
    RouteDetailBaseBinding detail = DataBindingUtil.findBinding(screen(home).requireView());
    await(() -> "Coast road".equals(detail.routeNameView.getText().toString()));
    assertFalse(detail.distanceView.getText().toString().isEmpty());

    detail.deleteButton.performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals(home.getString(R.string.delete_route_confirm), ((android.widget.TextView)
        confirm.findViewById(R.id.textView_alert_message)).getText().toString());
    confirm.findViewById(R.id.textView_alert_okbutton).performClick();
    await(() -> screen(home) instanceof SuccessFragment);
    assertFalse(http("GET", TRIPS, null).contains(id));
  }
}
