/*
 * Holds typed handles to the views and nested bindings of the fragment_navigation layout, plus two
 * bindable variables: a NavigationFragment and a NavigationViewModel. Every handle is final and is
 * assigned once, in the constructor. A concrete subclass calls that constructor with views it has
 * already found in the inflated tree. The setters are abstract, so the subclass decides how a new
 * variable marks the views for rebinding. The static inflate and bind methods go through
 * DataBindingUtil, which returns the concrete class registered for R.layout.fragment_navigation,
 * so callers only ever hold this abstract type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment;
import app.viewmodel.NavigationViewModel;
import com.rena.galletor.reprime.R;

/**
 * Binding for fragment_navigation: turn-by-turn navigation: the header and guidance panels, the lock screen, the active-navigation sheets, the stop cards and the waypoint and recording dialogs.
 */
public abstract class FragmentNavigationBinding extends ViewDataBinding {

  /**
   * The nested bindings for included layouts come first, in the same order as the constructor
   * parameters. Each one is a binding object, not a View, so the views inside it are reached
   * through its own fields.
   */
  @NonNull
  public final NavigationFragmentBinding2 lockLayout;

  @NonNull
  public final NavigationFragmentBinding detailsBottomSheet;

  @NonNull
  public final LayoutRemoveWaypointBinding removeWaypointLayout;

  @NonNull
  public final LayoutRecordStopBinding stopRecordingLayout;

  @NonNull
  public final LayoutConfirmBinding waypointConfirmLayout;

  @NonNull
  public final NavigationFragmentBinding4 confirmSuccessLayout;

  @NonNull
  public final NavigationBinding2 recordingAlertLayout;

  @NonNull
  public final LayoutNavigationStatusBinding headerLayout;

  /**
   * firstStopCard, secondStopCard and thirdStopCard are three separate instances of the same
   * binding type. Each card's views must be reached through its own field.
   */
  @NonNull
  public final LayoutStopCardBinding firstStopCard;

  @NonNull
  public final LayoutStopCardBinding secondStopCard;

  @NonNull
  public final LayoutStopCardBinding thirdStopCard;

  /**
   * primaryPanel and secondaryPanel share LayoutNavPanelBinding in the same way that the stop
   * cards share a type, so each panel has its own binding object.
   */
  @NonNull
  public final LayoutNavPanelBinding primaryPanel;

  @NonNull
  public final LayoutNavPanelBinding secondaryPanel;

  /**
   * waypointRemoveBanner and hintLayout are two instances of LayoutNavBannerBinding. Each has its
   * own container view, and the concrete binding wires a separate click handler to each.
   */
  @NonNull
  public final LayoutNavBannerBinding waypointRemoveBanner;

  @NonNull
  public final LayoutNavBannerBinding hintLayout;

  @NonNull
  public final LayoutBottomBannerBinding bottomPanel;

  @NonNull
  public final LayoutCompactBannerBinding compactPanel;

  @NonNull
  public final LayoutRouteOverlayBinding routeOverlay;

  @NonNull
  public final LayoutRouteSummaryBinding routeSummary;

  @NonNull
  public final LayoutPipControlsBinding pipControls;

  @NonNull
  public final LayoutNavProgressBinding progressLayout;

  @NonNull
  public final LayoutGuidanceHeaderBinding navigationHeader;

  @NonNull
  public final LayoutNavigationControlsBinding navigationControls;

  @NonNull
  public final LayoutWaypointsBinding waypointsLayout;

  /**
   * From here on the fields are plain views located by id rather than nested bindings. Most are
   * typed only as View, so code that needs a narrower type has to cast.
   */
  @NonNull
  public final View routeInfoLayout;

  @NonNull
  public final View routeDetailsLayout;

  @NonNull
  public final View connectionLayout;

  @NonNull
  public final View pipView;

  @NonNull
  public final View routeOverviewView;

  @NonNull
  public final TextView arrivalText;

  @NonNull
  public final View bottomSheet;

  @NonNull
  public final View compatBottomSheet;

  @NonNull
  public final View bottomSheetBounce;

  @NonNull
  public final View tripperBottomSheet;

  @NonNull
  public final View mapContainer;

  @NonNull
  public final View routeOptionsLayout;

  @NonNull
  public final View routeSummaryLayout;

  @NonNull
  public final View subtitleLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final View recenterButton;

  @NonNull
  public final View scanView;

  @NonNull
  public final View infotainmentLayout;

  @NonNull
  public final View tripperLayout;

  @NonNull
  public final ImageView compass;

  @NonNull
  public final View actionButton;

  /**
   * mapControls, zoomControls and recenterControls are typed as FloatingActionButton, and the two
   * action buttons further down as ExtendedFloatingActionButton. Their click listeners are set by
   * the concrete binding, not here.
   */
  @NonNull
  public final FloatingActionButton mapControls;

  @NonNull
  public final FloatingActionButton zoomControls;

  @NonNull
  public final FloatingActionButton recenterControls;

  @NonNull
  public final ExtendedFloatingActionButton primaryActionButton;

  @NonNull
  public final ExtendedFloatingActionButton secondaryActionButton;

  @Bindable
  @Nullable
  protected NavigationFragment mFragment;

  /**
   * The view model, set in the same way as mFragment: null until one is set, and readable through
   * getViewModel.
   */
  @Bindable
  @Nullable
  protected NavigationViewModel mViewModel;

  protected FragmentNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NavigationFragmentBinding2 lockLayout,
      NavigationFragmentBinding detailsBottomSheet,
      LayoutRemoveWaypointBinding removeWaypointLayout,
      LayoutRecordStopBinding stopRecordingLayout,
      LayoutConfirmBinding waypointConfirmLayout,
      NavigationFragmentBinding4 confirmSuccessLayout,
      NavigationBinding2 recordingAlertLayout,
      LayoutNavigationStatusBinding headerLayout,
      LayoutStopCardBinding firstStopCard,
      LayoutStopCardBinding secondStopCard,
      LayoutStopCardBinding thirdStopCard,
      LayoutNavPanelBinding primaryPanel,
      LayoutNavPanelBinding secondaryPanel,
      LayoutNavBannerBinding waypointRemoveBanner,
      LayoutNavBannerBinding hintLayout,
      LayoutBottomBannerBinding bottomPanel,
      LayoutCompactBannerBinding compactPanel,
      LayoutRouteOverlayBinding routeOverlay,
      LayoutRouteSummaryBinding routeSummary,
      LayoutPipControlsBinding pipControls,
      LayoutNavProgressBinding progressLayout,
      LayoutGuidanceHeaderBinding navigationHeader,
      LayoutNavigationControlsBinding navigationControls,
      LayoutWaypointsBinding waypointsLayout,
      View routeInfoLayout,
      View routeDetailsLayout,
      View connectionLayout,
      View pipView,
      View routeOverviewView,
      TextView arrivalText,
      View bottomSheet,
      View compatBottomSheet,
      View bottomSheetBounce,
      View tripperBottomSheet,
      View mapContainer,
      View routeOptionsLayout,
      View routeSummaryLayout,
      View subtitleLayout,
      TextView subtitleText,
      ImageView optionsButton,
      View recenterButton,
      View scanView,
      View infotainmentLayout,
      View tripperLayout,
      ImageView compass,
      View actionButton,
      FloatingActionButton mapControls,
      FloatingActionButton zoomControls,
      FloatingActionButton recenterControls,
      ExtendedFloatingActionButton primaryActionButton,
      ExtendedFloatingActionButton secondaryActionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockLayout = lockLayout;
    this.detailsBottomSheet = detailsBottomSheet;
    this.removeWaypointLayout = removeWaypointLayout;
    this.stopRecordingLayout = stopRecordingLayout;
    this.waypointConfirmLayout = waypointConfirmLayout;
    this.confirmSuccessLayout = confirmSuccessLayout;
    this.recordingAlertLayout = recordingAlertLayout;
    this.headerLayout = headerLayout;
    this.firstStopCard = firstStopCard;
    this.secondStopCard = secondStopCard;
    this.thirdStopCard = thirdStopCard;
    this.primaryPanel = primaryPanel;
    this.secondaryPanel = secondaryPanel;
    this.waypointRemoveBanner = waypointRemoveBanner;
    this.hintLayout = hintLayout;
    this.bottomPanel = bottomPanel;
    this.compactPanel = compactPanel;
    this.routeOverlay = routeOverlay;
    this.routeSummary = routeSummary;
    this.pipControls = pipControls;
    this.progressLayout = progressLayout;
    this.navigationHeader = navigationHeader;
    this.navigationControls = navigationControls;
    this.waypointsLayout = waypointsLayout;
    this.routeInfoLayout = routeInfoLayout;
    this.routeDetailsLayout = routeDetailsLayout;
    this.connectionLayout = connectionLayout;
    this.pipView = pipView;
    this.routeOverviewView = routeOverviewView;
    this.arrivalText = arrivalText;
    this.bottomSheet = bottomSheet;
    this.compatBottomSheet = compatBottomSheet;
    this.bottomSheetBounce = bottomSheetBounce;
    this.tripperBottomSheet = tripperBottomSheet;
    this.mapContainer = mapContainer;
    this.routeOptionsLayout = routeOptionsLayout;
    this.routeSummaryLayout = routeSummaryLayout;
    this.subtitleLayout = subtitleLayout;
    this.subtitleText = subtitleText;
    this.optionsButton = optionsButton;
    this.recenterButton = recenterButton;
    this.scanView = scanView;
    this.infotainmentLayout = infotainmentLayout;
    this.tripperLayout = tripperLayout;
    this.compass = compass;
    this.actionButton = actionButton;
    this.mapControls = mapControls;
    this.zoomControls = zoomControls;
    this.recenterControls = recenterControls;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
  }

  /**
   * Abstract because marking dirty state is left to the subclass. The concrete binding stores the
   * fragment in mFragment, sets a dirty bit and requests a rebind rather than updating views at
   * once.
   */
  public abstract void setFragment(@Nullable NavigationFragment fragment);

  /**
   * Returns the field as last set, so it is null before any setFragment call or after
   * setFragment(null).
   */
  @Nullable
  public NavigationFragment getFragment() {
    return mFragment;
  }

  /**
   * Like setFragment, it stores the value and schedules a rebind. Passing null detaches the
   * guidance text from any view model.
   */
  public abstract void setViewModel(@Nullable NavigationViewModel viewModel);

  @Nullable
  public NavigationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root supplies layout parameters for the inflated layout. When attachToRoot is true, the new
   * view is also added to root. The concrete type comes from DataBindingUtil's lookup of
   * R.layout.fragment_navigation.
   */
  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_navigation, root, attachToRoot);
  }

  /**
   * Inflates with no parent and without attaching. The caller must add the returned root view to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_navigation, null, false);
  }

  /**
   * view must be the root of a fragment_navigation layout. DataBindingUtil reuses a binding
   * already attached to that view instead of creating a second one.
   */
  @NonNull
  public static FragmentNavigationBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
