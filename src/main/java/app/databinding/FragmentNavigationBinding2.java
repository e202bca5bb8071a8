/*
 * Connects fragment_navigation to its two variables. Clicks on seventeen controls are routed to
 * NavigationFragment handlers, and seven text views follow LiveData values from
 * NavigationViewModel. The setters store a variable, OR one bit into mDirtyFlags and request a
 * rebind; executeBindings later takes and clears the flags under the lock and redoes only the
 * groups whose bits are set. The bits are 0x1 for the fragment, 0x2 for the view model, 0x4 for a
 * full invalidate, and 0x8 through 0x200 for one observed slot each. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also fan out over the same 24
 * included bindings, so the tree behaves as one unit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment;
import app.viewmodel.NavigationViewModel;
import com.rena.galletor.reprime.R;

/**
 * Implements FragmentNavigationBinding for fragment_navigation.
 */
public class FragmentNavigationBinding2 extends FragmentNavigationBinding {

  /**
   * Describes the layouts included under root view 0. The i-th name is given binding slot i+1, so
   * 1 through 24. Repeated layouts such as layout_stop_card still get one slot, and one binding,
   * per occurrence.
   */
  @Nullable
  private static final IncludedLayouts sIncludes;
  /**
   * Maps view ids to binding slots 25 through 51. mapBindings uses it to put each view in the slot
   * the constructor casts it from, so an entry and its cast must change together.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new IncludedLayouts(52);
    // The three arrays are parallel: entry i gives the include name, its slot and its layout id.
    // For example, the second layout_stop_card is at slot 10, which the constructor casts as
    // secondStopCard.
    sIncludes.setIncludes(0,
        new String[] {"layout_lock_navigation", "bottomsheet_active_navigation", "layout_remove_waypoint", "layout_record_stop", "layout_confirm", "layout_confirm_success", "dialog_route_recording_detected_alert", "layout_navigation_status", "layout_stop_card", "layout_stop_card", "layout_stop_card", "layout_nav_panel", "layout_nav_panel", "layout_nav_banner", "layout_nav_banner", "layout_bottom_banner", "layout_compact_banner", "layout_route_overlay", "layout_route_summary", "layout_pip_controls", "layout_nav_progress", "layout_guidance_header", "layout_navigation_controls", "layout_waypoints"},
        new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24},
        new int[] {R.layout.layout_lock_navigation, R.layout.bottomsheet_active_navigation, R.layout.layout_remove_waypoint, R.layout.layout_record_stop, R.layout.layout_confirm, R.layout.layout_confirm_success, R.layout.dialog_route_recording_detected_alert, R.layout.layout_navigation_status, R.layout.layout_stop_card, R.layout.layout_stop_card, R.layout.layout_stop_card, R.layout.layout_nav_panel, R.layout.layout_nav_panel, R.layout.layout_nav_banner, R.layout.layout_nav_banner, R.layout.layout_bottom_banner, R.layout.layout_compact_banner, R.layout.layout_route_overlay, R.layout.layout_route_summary, R.layout.layout_pip_controls, R.layout.layout_nav_progress, R.layout.layout_guidance_header, R.layout.layout_navigation_controls, R.layout.layout_waypoints});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.routeInfoLayout, 25);
    sViewsWithIds.put(R.id.routeDetailsLayout, 26);
    sViewsWithIds.put(R.id.connectionLayout, 27);
    sViewsWithIds.put(R.id.pipView, 28);
    sViewsWithIds.put(R.id.routeOverviewView, 29);
    sViewsWithIds.put(R.id.arrivalText, 30);
    sViewsWithIds.put(R.id.bottomSheet, 31);
    sViewsWithIds.put(R.id.compatBottomSheet, 32);
    sViewsWithIds.put(R.id.bottomSheetBounce, 33);
    sViewsWithIds.put(R.id.tripperBottomSheet, 34);
    sViewsWithIds.put(R.id.mapContainer, 35);
    sViewsWithIds.put(R.id.routeOptionsLayout, 36);
    sViewsWithIds.put(R.id.routeSummaryLayout, 37);
    sViewsWithIds.put(R.id.subtitleLayout, 38);
    sViewsWithIds.put(R.id.subtitleText, 39);
    sViewsWithIds.put(R.id.optionsButton, 40);
    sViewsWithIds.put(R.id.recenterButton, 41);
    sViewsWithIds.put(R.id.scanView, 42);
    sViewsWithIds.put(R.id.infotainmentLayout, 43);
    sViewsWithIds.put(R.id.tripperLayout, 44);
    sViewsWithIds.put(R.id.compass, 45);
    sViewsWithIds.put(R.id.actionButton, 46);
    sViewsWithIds.put(R.id.mapControls, 47);
    sViewsWithIds.put(R.id.zoomControls, 48);
    sViewsWithIds.put(R.id.recenterControls, 49);
    sViewsWithIds.put(R.id.primaryActionButton, 50);
    sViewsWithIds.put(R.id.secondaryActionButton, 51);
  }

  /**
   * The layout's root view, found in slot 0 and kept only so that its binding tag can be cleared.
   */
  @NonNull
  private final View mboundView0;
  // the guidance the view model formats: distance, time and arrival time left to the destination, then to the next stop
  @NonNull
  private final TextView mboundView52;
  @NonNull
  private final TextView mboundView53;
  @NonNull
  private final TextView mboundView54;
  @NonNull
  private final TextView mboundView55;
  @NonNull
  private final TextView mboundView56;
  @NonNull
  private final TextView mboundView57;

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before the
   * first binding pass.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * mapBindings walks the tree once and fills an array of 58 slots. Slot 0 is the root, 1–24 are
   * the included bindings, 25–51 are the views with ids, and 52–57 are the bound text views, which
   * have no id entry.
   */
  public FragmentNavigationBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
  }

  private FragmentNavigationBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 7 is the number of observable slots, matching bindText slots 0 through 6. The casts must
    // follow the parent constructor's parameter order; a shifted index would fail the cast or
    // store the wrong view in a field.
    super(bindingComponent, root, 7
        , (NavigationFragmentBinding2) bindings[1]
        , (NavigationFragmentBinding) bindings[2]
        , (LayoutRemoveWaypointBinding) bindings[3]
        , (LayoutRecordStopBinding) bindings[4]
        , (LayoutConfirmBinding) bindings[5]
        , (NavigationFragmentBinding4) bindings[6]
        , (NavigationBinding2) bindings[7]
        , (LayoutNavigationStatusBinding) bindings[8]
        , (LayoutStopCardBinding) bindings[9]
        , (LayoutStopCardBinding) bindings[10]
        , (LayoutStopCardBinding) bindings[11]
        , (LayoutNavPanelBinding) bindings[12]
        , (LayoutNavPanelBinding) bindings[13]
        , (LayoutNavBannerBinding) bindings[14]
        , (LayoutNavBannerBinding) bindings[15]
        , (LayoutBottomBannerBinding) bindings[16]
        , (LayoutCompactBannerBinding) bindings[17]
        , (LayoutRouteOverlayBinding) bindings[18]
        , (LayoutRouteSummaryBinding) bindings[19]
        , (LayoutPipControlsBinding) bindings[20]
        , (LayoutNavProgressBinding) bindings[21]
        , (LayoutGuidanceHeaderBinding) bindings[22]
        , (LayoutNavigationControlsBinding) bindings[23]
        , (LayoutWaypointsBinding) bindings[24]
        , (View) bindings[25]
        , (View) bindings[26]
        , (View) bindings[27]
        , (View) bindings[28]
        , (View) bindings[29]
        , (TextView) bindings[30]
        , (View) bindings[31]
        , (View) bindings[32]
        , (View) bindings[33]
        , (View) bindings[34]
        , (View) bindings[35]
        , (View) bindings[36]
        , (View) bindings[37]
        , (View) bindings[38]
        , (TextView) bindings[39]
        , (ImageView) bindings[40]
        , (View) bindings[41]
        , (View) bindings[42]
        , (View) bindings[43]
        , (View) bindings[44]
        , (ImageView) bindings[45]
        , (View) bindings[46]
        , (FloatingActionButton) bindings[47]
        , (FloatingActionButton) bindings[48]
        , (FloatingActionButton) bindings[49]
        , (ExtendedFloatingActionButton) bindings[50]
        , (ExtendedFloatingActionButton) bindings[51]);
    this.mboundView0 = (View) bindings[0];
    // Clears the binding tag that mapBindings used to locate this view.
    this.mboundView0.setTag(null);
    this.mboundView52 = (TextView) bindings[52];
    this.mboundView52.setTag(null);
    this.mboundView53 = (TextView) bindings[53];
    this.mboundView53.setTag(null);
    this.mboundView54 = (TextView) bindings[54];
    this.mboundView54.setTag(null);
    this.mboundView55 = (TextView) bindings[55];
    this.mboundView55.setTag(null);
    this.mboundView56 = (TextView) bindings[56];
    this.mboundView56.setTag(null);
    this.mboundView57 = (TextView) bindings[57];
    this.mboundView57.setTag(null);
    // Registers each included binding as a child of this one, so that a rebind the child requests
    // is routed to this binding. This must be done for each child before the first invalidateAll
    // below.
    setContainedBinding(this.lockLayout);
    setContainedBinding(this.detailsBottomSheet);
    setContainedBinding(this.removeWaypointLayout);
    setContainedBinding(this.stopRecordingLayout);
    setContainedBinding(this.waypointConfirmLayout);
    setContainedBinding(this.confirmSuccessLayout);
    setContainedBinding(this.recordingAlertLayout);
    setContainedBinding(this.headerLayout);
    setContainedBinding(this.firstStopCard);
    setContainedBinding(this.secondStopCard);
    setContainedBinding(this.thirdStopCard);
    setContainedBinding(this.primaryPanel);
    setContainedBinding(this.secondaryPanel);
    setContainedBinding(this.waypointRemoveBanner);
    setContainedBinding(this.hintLayout);
    setContainedBinding(this.bottomPanel);
    setContainedBinding(this.compactPanel);
    setContainedBinding(this.routeOverlay);
    setContainedBinding(this.routeSummary);
    setContainedBinding(this.pipControls);
    setContainedBinding(this.progressLayout);
    setContainedBinding(this.navigationHeader);
    setContainedBinding(this.navigationControls);
    setContainedBinding(this.waypointsLayout);
    // Tags the root with this binding, so that DataBindingUtil can find it again from the view.
    setRootTag(root);
    // Sets flag 0x4, which falls in both groups tested in executeBindings, so the first pass wires
    // the listeners and the text together.
    invalidateAll();
  }

  /**
   * Assigns 0x4 instead of OR-ing it, because 0x4 already selects both binding groups, so any
   * pending bits would add nothing. The children are invalidated before requestRebind, so a single
   * scheduled pass refreshes the whole tree.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    lockLayout.invalidateAll();
    detailsBottomSheet.invalidateAll();
    removeWaypointLayout.invalidateAll();
    stopRecordingLayout.invalidateAll();
    waypointConfirmLayout.invalidateAll();
    confirmSuccessLayout.invalidateAll();
    recordingAlertLayout.invalidateAll();
    headerLayout.invalidateAll();
    firstStopCard.invalidateAll();
    secondStopCard.invalidateAll();
    thirdStopCard.invalidateAll();
    primaryPanel.invalidateAll();
    secondaryPanel.invalidateAll();
    waypointRemoveBanner.invalidateAll();
    hintLayout.invalidateAll();
    bottomPanel.invalidateAll();
    compactPanel.invalidateAll();
    routeOverlay.invalidateAll();
    routeSummary.invalidateAll();
    pipControls.invalidateAll();
    progressLayout.invalidateAll();
    navigationHeader.invalidateAll();
    navigationControls.invalidateAll();
    waypointsLayout.invalidateAll();
    requestRebind();
  }

  /**
   * Checks this binding's own flags under the lock, then checks each child outside the lock, and
   * returns true at the first one with work pending. It returns false only when all 25 are clean.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (lockLayout.hasPendingBindings()) {
      return true;
    }
    if (detailsBottomSheet.hasPendingBindings()) {
      return true;
    }
    if (removeWaypointLayout.hasPendingBindings()) {
      return true;
    }
    if (stopRecordingLayout.hasPendingBindings()) {
      return true;
    }
    if (waypointConfirmLayout.hasPendingBindings()) {
      return true;
    }
    if (confirmSuccessLayout.hasPendingBindings()) {
      return true;
    }
    if (recordingAlertLayout.hasPendingBindings()) {
      return true;
    }
    if (headerLayout.hasPendingBindings()) {
      return true;
    }
    if (firstStopCard.hasPendingBindings()) {
      return true;
    }
    if (secondStopCard.hasPendingBindings()) {
      return true;
    }
    if (thirdStopCard.hasPendingBindings()) {
      return true;
    }
    if (primaryPanel.hasPendingBindings()) {
      return true;
    }
    if (secondaryPanel.hasPendingBindings()) {
      return true;
    }
    if (waypointRemoveBanner.hasPendingBindings()) {
      return true;
    }
    if (hintLayout.hasPendingBindings()) {
      return true;
    }
    if (bottomPanel.hasPendingBindings()) {
      return true;
    }
    if (compactPanel.hasPendingBindings()) {
      return true;
    }
    if (routeOverlay.hasPendingBindings()) {
      return true;
    }
    if (routeSummary.hasPendingBindings()) {
      return true;
    }
    if (pipControls.hasPendingBindings()) {
      return true;
    }
    if (progressLayout.hasPendingBindings()) {
      return true;
    }
    if (navigationHeader.hasPendingBindings()) {
      return true;
    }
    if (navigationControls.hasPendingBindings()) {
      return true;
    }
    if (waypointsLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  /**
   * Routes the generic, id-based setter to the typed setters. It returns false for any other
   * variable id so that the caller can tell the variable is not declared here. An object of the
   * wrong type fails the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.fragment == variableId) {
      setFragment((NavigationFragment) variable);
      return true;
    }
    if (BR.viewModel == variableId) {
      setViewModel((NavigationViewModel) variable);
      return true;
    }
    return false;
  }

  /**
   * The field is written before the flag is set under the lock, so the pass that takes flag 0x1
   * reads the new fragment. requestRebind schedules executeBindings rather than running it, so
   * several setter calls made in a row can share one pass.
   */
  @Override
  public void setFragment(@Nullable NavigationFragment fragment) {
    this.mFragment = fragment;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  /**
   * Bit 0x2 reruns only the text group. That group moves all seven observed slots onto the new
   * view model's LiveData objects, or detaches them when the view model is null.
   */
  @Override
  public void setViewModel(@Nullable NavigationViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  /**
   * LiveData is only observed while a lifecycle owner is set, so the owner is passed to each
   * included binding as well. Without an owner, the guidance texts show values from the last
   * binding pass but do not update on their own.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    lockLayout.setLifecycleOwner(lifecycleOwner);
    detailsBottomSheet.setLifecycleOwner(lifecycleOwner);
    removeWaypointLayout.setLifecycleOwner(lifecycleOwner);
    stopRecordingLayout.setLifecycleOwner(lifecycleOwner);
    waypointConfirmLayout.setLifecycleOwner(lifecycleOwner);
    confirmSuccessLayout.setLifecycleOwner(lifecycleOwner);
    recordingAlertLayout.setLifecycleOwner(lifecycleOwner);
    headerLayout.setLifecycleOwner(lifecycleOwner);
    firstStopCard.setLifecycleOwner(lifecycleOwner);
    secondStopCard.setLifecycleOwner(lifecycleOwner);
    thirdStopCard.setLifecycleOwner(lifecycleOwner);
    primaryPanel.setLifecycleOwner(lifecycleOwner);
    secondaryPanel.setLifecycleOwner(lifecycleOwner);
    waypointRemoveBanner.setLifecycleOwner(lifecycleOwner);
    hintLayout.setLifecycleOwner(lifecycleOwner);
    bottomPanel.setLifecycleOwner(lifecycleOwner);
    compactPanel.setLifecycleOwner(lifecycleOwner);
    routeOverlay.setLifecycleOwner(lifecycleOwner);
    routeSummary.setLifecycleOwner(lifecycleOwner);
    pipControls.setLifecycleOwner(lifecycleOwner);
    progressLayout.setLifecycleOwner(lifecycleOwner);
    navigationHeader.setLifecycleOwner(lifecycleOwner);
    navigationControls.setLifecycleOwner(lifecycleOwner);
    waypointsLayout.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Returns true only for BR._all, which tells the base class to schedule a rebind. For example, a
   * change in slot 2 sets 0x8 << 2 = 0x20, which lies inside the 0x3fe mask, so the text group
   * reruns.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // a view-model value in slot 0-6 (registered in executeBindings) changed: its flag is 0x8 << slot
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x8L << localFieldId;
      }
      return true;
    }
    return false;
  }

  /** Observes value in slot and shows it in view. */
  private void bindText(int slot, @Nullable LiveData<? extends CharSequence> value, TextView view) {
    // Moves the observer for this slot onto value, then reads the current value. A later change to
    // that LiveData then reaches onFieldChange with this slot number.
    updateLiveDataRegistration(slot, value);
    // A null LiveData, or one that has no value yet, gives a null text value.
    TextViewBindingAdapter.setText(view, value != null ? value.getValue() : null);
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed under the lock. A setter that runs during the pass therefore
    // sets a fresh bit and requests another pass, so its change is not lost.
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // a new fragment (0x1) or a full invalidate (0x4): each control calls its handler, and the included
    // layouts that take the fragment get it
    if ((dirtyFlags & 0x5L) != 0) {
      // The fragment is read once so that the null check and every method reference use the same
      // instance. Each reference captures this fragment, so only a later 0x1 or 0x4 pass re-wires
      // the listeners. A null fragment clears all seventeen listeners.
      NavigationFragment fragment = mFragment;
      // confirmSuccessLayout and recordingAlertLayout take the fragment as their own variable.
      // Their views are updated when executeBindingsOn runs them further down in this pass.
      confirmSuccessLayout.setFragment(fragment);
      recordingAlertLayout.setFragment(fragment);
      routeOverlay.overlayContainer.setOnClickListener(fragment == null ? null : fragment::onRouteOverlayClicked);
      stopRecordingLayout.stopRecordingPopup.setOnClickListener(fragment == null ? null : fragment::resetNavigationState);
      actionButton.setOnClickListener(fragment == null ? null : fragment::onCancelRouteClick);
      optionsButton.setOnClickListener(fragment == null ? null : fragment::onToggleOptionsClick);
      recenterButton.setOnClickListener(fragment == null ? null : fragment::onRecenterClick);
      // recenterButton and recenterControls both call onRecenterClick, so both controls behave the
      // same.
      recenterControls.setOnClickListener(fragment == null ? null : fragment::onRecenterClick);
      zoomControls.setOnClickListener(fragment == null ? null : fragment::onZoomResetClick);
      mapControls.setOnClickListener(fragment == null ? null : fragment::openRouteSettings);
      primaryActionButton.setOnClickListener(fragment == null ? null : fragment::onAddWaypointClick);
      secondaryActionButton.setOnClickListener(fragment == null ? null : fragment::loadPlacesList);
      removeWaypointLayout.removeWaypointContainer.setOnClickListener(fragment == null ? null : fragment::onRemoveWaypointClick);
      progressLayout.progressContainer.setOnClickListener(fragment == null ? null : fragment::onResetWaypointsClick);
      waypointConfirmLayout.container.setOnClickListener(fragment == null ? null : fragment::onCloseWaypointClick);
      waypointRemoveBanner.container.setOnClickListener(fragment == null ? null : fragment::onHideBannerClick);
      hintLayout.container.setOnClickListener(fragment == null ? null : fragment::onDismissHintClick);
      detailsBottomSheet.recordingStatusText.setOnClickListener(fragment == null ? null : fragment::onRecordingToggleClick);
      navigationControls.exitTripLayout.setOnClickListener(fragment == null ? null : fragment::exitTripMode);
    }
    // a new view model (0x2), a full invalidate (0x4) or one of its values (0x8-0x200): the guidance shows
    if ((dirtyFlags & 0x3feL) != 0) {
      // For example, when the slot 4 LiveData changes, flag 0x80 is set. 0x80 & 0x3fe is nonzero,
      // so all seven texts are rebound. 0x80 & 0x5 is zero, so the click listeners are left
      // untouched.
      NavigationViewModel viewModel = mViewModel;
      bindText(0, viewModel == null ? null : viewModel.getFinalDistanceText(), mboundView52);
      bindText(1, viewModel == null ? null : viewModel.getFinalTimeSpannable(), mboundView53);
      bindText(2, viewModel == null ? null : viewModel.getFinalEtaLabel(), mboundView54);
      bindText(3, viewModel == null ? null : viewModel.getNextDistanceText(), mboundView55);
      bindText(4, viewModel == null ? null : viewModel.getNextTimeSpannable(), mboundView56);
      bindText(5, viewModel == null ? null : viewModel.getNextEtaLabel(), mboundView57);
      // Slot 6 writes into the destination view inside the included headerLayout, not a view of
      // this layout. Its change flag is 0x8 << 6 = 0x200.
      bindText(6, viewModel == null ? null : viewModel.getDestinationTitle(), headerLayout.destination);
    }
    // The children run after this binding's own groups, so the fragment just given to
    // confirmSuccessLayout and recordingAlertLayout takes effect in this same pass. Each child
    // still does only its own pending work.
    executeBindingsOn(lockLayout);
    executeBindingsOn(detailsBottomSheet);
    executeBindingsOn(removeWaypointLayout);
    executeBindingsOn(stopRecordingLayout);
    executeBindingsOn(waypointConfirmLayout);
    executeBindingsOn(confirmSuccessLayout);
    executeBindingsOn(recordingAlertLayout);
    executeBindingsOn(headerLayout);
    executeBindingsOn(firstStopCard);
    executeBindingsOn(secondStopCard);
    executeBindingsOn(thirdStopCard);
    executeBindingsOn(primaryPanel);
    executeBindingsOn(secondaryPanel);
    executeBindingsOn(waypointRemoveBanner);
    executeBindingsOn(hintLayout);
    executeBindingsOn(bottomPanel);
    executeBindingsOn(compactPanel);
    executeBindingsOn(routeOverlay);
    executeBindingsOn(routeSummary);
    executeBindingsOn(pipControls);
    executeBindingsOn(progressLayout);
    executeBindingsOn(navigationHeader);
    executeBindingsOn(navigationControls);
    executeBindingsOn(waypointsLayout);
  }
}
