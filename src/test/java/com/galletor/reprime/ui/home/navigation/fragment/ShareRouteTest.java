/*
 * Tests the round trip of a shared route. The route screen's share action starts a chooser whose
 * nested send intent carries a link, and that link, resolved through the package manager, opens
 * REHomeActivity on the route preview with the same stops. The private shown check is where each
 * path ends: the route screen is primary, the activity is not finishing, the activity-scoped
 * RoutePlanViewModel holds the expected names, and the navigator has measured one leg between each
 * pair of consecutive places while the header shows the total distance.
 */
package com.galletor.reprime.ui.home.navigation.fragment;

import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.idle;
import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.answer;
import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.launchHome;
import static com.galletor.reprime.ui.home.navigation.fragment.SavedPlacesTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import app.databinding.FragmentRouteBinding;
import app.viewmodel.RoutePlanViewModel;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.google.android.libraries.navigation.NavigationApi;
import com.google.android.libraries.places.api.model.Place;
import flags.FeatureFlags;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A planned route shared from the route screen as a link; the link opens the app on the route preview with its stops. */
@RunWith(RobolectricTestRunner.class)
public class ShareRouteTest {

  @Test
  public void sharedRouteLinkOpensThePreviewWithItsStops() throws Exception {
    REHomeActivity home = launchHome();
    // The position is set before the home plans any route.
    RoutesPath.fix(home, 12.9716, 77.5946); // in Bengaluru
    answer(AlertDialog.BUTTON_POSITIVE); // disclaimer
    answer(AlertDialog.BUTTON_POSITIVE); // navigation terms
    RouteFragment route = SearchDestinationTest.routeTo(home, "Mysore");
    FragmentRouteBinding bound = DataBindingUtil.getBinding(route.requireView());
    bound.routeHeader.mapIcon.performClick(); // share
    idle();
    // The share action starts a chooser; the send intent itself is nested under EXTRA_INTENT, and
    // its text is the link.
    Intent chooser = shadowOf(home).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    Uri link = Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT));
    // The link must carry shareType=TBT_Route, the same query parameter the second test puts into
    // its hand-built link.
    assertEquals("TBT_Route", link.getQueryParameter("shareType"));

    Intent open = new Intent(Intent.ACTION_VIEW, link);
    // Resolving with flags 0 checks that the manifest sends a view of this link to REHomeActivity.
    ResolveInfo opener = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
    assertEquals(REHomeActivity.class.getName(), opener.activityInfo.name);
    // A second activity is built from the resolved component, as the system would start it from
    // the link.
    ActivityController<REHomeActivity> phone = Robolectric.buildActivity(REHomeActivity.class,
        open.setClassName(opener.activityInfo.packageName, opener.activityInfo.name)).setup();
    REHomeActivity opened = phone.get();
    idle();
    // The opened route has an unnamed first place followed by Mysore Palace, with a total of 126.0
    // km.
    shown(opened, Arrays.asList(null, "Mysore Palace"), "126.0 km");

    // opened again while the home already has its navigator
    ((FragmentRouteBinding) DataBindingUtil.getBinding(screen(opened).requireView())).navigationContent.startIcon.performClick();
    // The test goes back to the home first, so the next intent reaches an activity whose navigator
    // already exists.
    RoutesPath.await(() -> screen(opened) instanceof NavigationHomeFragment);
    phone.pause().newIntent(open).resume(); // as the system hands a running activity a new intent
    idle();
    // The same stops and total must show again, so a repeated link neither drops nor repeats the
    // route.
    shown(opened, Arrays.asList(null, "Mysore Palace"), "126.0 km");
  }

  /** A link the phone opens before the app ever ran: the route shows once the disclaimer and terms are accepted. */
  @Test
  public void aLinkOpenedOnTheFirstLaunchShowsItsRouteAfterTheTerms() throws Exception {
    // Clearing the static instances makes FeatureFlags and NavigationApi build new ones, as in a
    // new process.
    ReflectionHelpers.setStaticField(FeatureFlags.class, "instance", null);
    ReflectionHelpers.setStaticField(NavigationApi.class, "navigator", null);
    // The permission is granted before the launch, so the home starts with location access.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    RoutesPath.fix(RuntimeEnvironment.getApplication(), 12.9716, 77.5946); // in Bengaluru
    // The waypoints parameter is a JSON array of latitude, longitude and name. Its first entry has
    // an empty name and comes back as the null-named first place, ahead of the three named stops
    // in link order.
    String stops = "[{\"latitude\":0,\"longitude\":0,\"name\":\"\"},"
        + "{\"latitude\":12.4244,\"longitude\":76.6946,\"name\":\"Srirangapatna\"},"
        + "{\"latitude\":12.3052,\"longitude\":76.6552,\"name\":\"Mysore Palace\"},"
        + "{\"latitude\":11.6643,\"longitude\":76.6291,\"name\":\"Bandipur\"}]";
    // Uri.encode escapes the JSON so that it stays one query value; setClass targets the activity
    // directly instead of resolving the link.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.link/r?shareType=TBT_Route&waypoints=" + Uri.encode(stops)))
        .setClass(RuntimeEnvironment.getApplication(), REHomeActivity.class);
    REHomeActivity opened = Robolectric.buildActivity(REHomeActivity.class, link).setup().visible().get();
    idle();
    // Until the two dialogs are answered, the home stays on NavigationHomeFragment and the link's
    // route is not yet shown.
    assertEquals(NavigationHomeFragment.class, screen(opened).getClass());
    answer(AlertDialog.BUTTON_POSITIVE); // disclaimer
    answer(AlertDialog.BUTTON_POSITIVE); // navigation terms
    // Four places give three legs, 200.3 km in all.
    shown(opened, Arrays.asList(null, "Srirangapatna", "Mysore Palace", "Bandipur"), "200.3 km");
  }

  /** The opened home stays, on the route screen with the link's stops, measured leg by leg. */
  private static void shown(REHomeActivity opened, List<String> names, String total) throws Exception {
    assertEquals(RouteFragment.class, screen(opened).getClass());
    assertFalse(opened.isFinishing());
    List<String> stops = new ArrayList<>();
    for (Place stop : new ViewModelProvider(opened).get(RoutePlanViewModel.class).getRecentPlaces()) {
      stops.add(stop.getName());
    }
    assertEquals(names, stops);
    RouteFragment route = (RouteFragment) screen(opened);
    // The leg list is awaited until it holds names.size() - 1 entries, one per pair of consecutive
    // places: 1 for the two-place link and 3 for the four-place one.
    RoutesPath.await(() -> route.getNavigator().getTimeAndDistanceList().size() == names.size() - 1);
    FragmentRouteBinding bound = DataBindingUtil.getBinding(route.requireView());
    // contentEquals compares the text the TextView holds with the expected total, for example
    // 126.0 km.
    RoutesPath.await(() -> total.contentEquals(bound.routeHeader.distanceText.getText()));
  }
}
