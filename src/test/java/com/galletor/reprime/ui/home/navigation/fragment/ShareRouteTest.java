package com.galletor.reprime.ui.home.navigation.fragment;

import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.idle;
import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.answer;
import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.launchHome;
import static com.galletor.reprime.ui.home.navigation.fragment.SavedPlacesTest.screen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import app.databinding.FragmentRouteBinding;
import app.viewmodel.RoutePlanViewModel;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.google.android.libraries.places.api.model.Place;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** N12: a planned route shared from the route screen as a link; the link opens the app on the route preview with its stops. */
@RunWith(RobolectricTestRunner.class)
public class ShareRouteTest {

  @Test
  public void sharedRouteLinkOpensThePreviewWithItsStops() throws Exception {
    REHomeActivity home = launchHome();
    answer(AlertDialog.BUTTON_POSITIVE); // disclaimer
    answer(AlertDialog.BUTTON_POSITIVE); // navigation terms
    RouteFragment route = SearchDestinationTest.routeTo(home, "Mysore");
    FragmentRouteBinding bound = DataBindingUtil.getBinding(route.requireView());
    bound.routeHeader.mapIcon.performClick(); // share
    idle();
    Intent chooser = shadowOf(home).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    Uri link = Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals("TBT_Route", link.getQueryParameter("shareType"));

    Intent open = new Intent(Intent.ACTION_VIEW, link);
    ResolveInfo opener = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
    assertEquals(REHomeActivity.class.getName(), opener.activityInfo.name);
    REHomeActivity opened = Robolectric.buildActivity(REHomeActivity.class,
        open.setClassName(opener.activityInfo.packageName, opener.activityInfo.name)).setup().get();
    idle();
    assertEquals(RouteFragment.class, screen(opened).getClass());
    List<String> stops = new ArrayList<>();
    for (Place stop : new ViewModelProvider(opened).get(RoutePlanViewModel.class).getRecentPlaces()) {
      stops.add(stop.getName());
    }
    assertEquals(Arrays.asList(null, "Mysore Palace"), stops);
  }
}
