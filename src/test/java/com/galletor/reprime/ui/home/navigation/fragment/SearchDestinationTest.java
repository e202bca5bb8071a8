package com.galletor.reprime.ui.home.navigation.fragment;

import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.answer;
import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.idle;
import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.launchHome;
import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.navHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.SearchBindingBase;
import app.welnovel.WelnoVelLocations;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.google.android.gms.maps.model.LatLng;
import com.rena.galletor.reprime.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** N3: the home's search tab, autocomplete through the Places stand-in, the pick as a recent place on the map. */
@RunWith(RobolectricTestRunner.class)
public class SearchDestinationTest {

  @Test
  public void typedQueryListsPlacesAndThePickCentresTheMap() throws Exception {
    REHomeActivity home = launchHome();
    answer(AlertDialog.BUTTON_POSITIVE); // disclaimer
    answer(AlertDialog.BUTTON_POSITIVE); // navigation terms
    NavHostFragment host = navHost(home);
    NavigationHomeFragment homeScreen =
        (NavigationHomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    homeScreen.requireView().findViewById(R.id.labelFirst).performClick();
    idle();

    SearchFragment search = (SearchFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    SearchBindingBase binding = DataBindingUtil.getBinding(search.requireView());
    RecyclerView results = binding.searchResultsList;
    binding.searchEditText.setText("Ma"); // under three letters: no autocomplete
    idle();
    assertEquals(0, results.getAdapter().getItemCount());
    binding.searchEditText.setText("Marina");
    idle();
    results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    results.layout(0, 0, 1080, 1920);
    assertEquals(2, results.getAdapter().getItemCount()); // Marina Beach, Marina Fuel Station
    View first = results.findViewHolderForAdapterPosition(0).itemView;
    first.performClick();
    idle();

    assertEquals(R.id.NavigationHomeFragment, host.getNavController().getCurrentDestination().getId());
    LatLng target = search.getNavigationSession().getCameraPosition().target;
    assertEquals(13.05, target.latitude, 1e-3);
    assertEquals("Marina Beach", WelnoVelLocations.getMyRecentLocationList(home).get(0).getPrimaryText());
  }
}
