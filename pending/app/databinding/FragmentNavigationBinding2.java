package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.viewmodel.NavigationViewModel;
import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements FragmentNavigationBinding for fragment_navigation.
 */
public class FragmentNavigationBinding2 extends FragmentNavigationBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new IncludedLayouts(8);
    sIncludes.setIncludes(0,
        new String[] {"layout_lock_navigation", "bottomsheet_active_navigation", "layout_remove_waypoint", "layout_record_stop", "layout_confirm", "layout_confirm_success", "dialog_route_recording_detected_alert"},
        new int[] {1, 2, 3, 4, 5, 6, 7},
        new int[] {R.layout.layout_lock_navigation, R.layout.bottomsheet_active_navigation, R.layout.layout_remove_waypoint, R.layout.layout_record_stop, R.layout.layout_confirm, R.layout.layout_confirm_success, R.layout.dialog_route_recording_detected_alert});
    sViewsWithIds = new SparseIntArray();
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentNavigationBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentNavigationBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 7
        , (NavigationFragmentBinding2) bindings[1]
        , (NavigationFragmentBinding) bindings[2]
        , (LayoutRemoveWaypointBinding) bindings[3]
        , (LayoutRecordStopBinding) bindings[4]
        , (LayoutConfirmBinding) bindings[5]
        , (NavigationFragmentBinding4) bindings[6]
        , (NavigationBinding2) bindings[7]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.lockLayout);
    setContainedBinding(this.bottomSheet);
    setContainedBinding(this.removeWaypointLayout);
    setContainedBinding(this.stopRecordingLayout);
    setContainedBinding(this.waypointConfirmLayout);
    setContainedBinding(this.confirmSuccessLayout);
    setContainedBinding(this.recordingAlertLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x200L;
    }
    lockLayout.invalidateAll();
    bottomSheet.invalidateAll();
    removeWaypointLayout.invalidateAll();
    stopRecordingLayout.invalidateAll();
    waypointConfirmLayout.invalidateAll();
    confirmSuccessLayout.invalidateAll();
    recordingAlertLayout.invalidateAll();
    requestRebind();
  }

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
    if (bottomSheet.hasPendingBindings()) {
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.fragment == variableId) {
      setFragment((NavigationFragment) variable);
      return true;
    } else if (BR.viewModel == variableId) {
      setViewModel((NavigationViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setFragment(@Nullable NavigationFragment fragment) {
    this.mFragment = fragment;
    synchronized (this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable NavigationViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    lockLayout.setLifecycleOwner(lifecycleOwner);
    bottomSheet.setLifecycleOwner(lifecycleOwner);
    removeWaypointLayout.setLifecycleOwner(lifecycleOwner);
    stopRecordingLayout.setLifecycleOwner(lifecycleOwner);
    waypointConfirmLayout.setLifecycleOwner(lifecycleOwner);
    confirmSuccessLayout.setLifecycleOwner(lifecycleOwner);
    recordingAlertLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field ids 0 to 6 are the included bindings, in declaration order.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(lockLayout);
    executeBindingsOn(bottomSheet);
    executeBindingsOn(removeWaypointLayout);
    executeBindingsOn(stopRecordingLayout);
    executeBindingsOn(waypointConfirmLayout);
    executeBindingsOn(confirmSuccessLayout);
    executeBindingsOn(recordingAlertLayout);
  }
}
