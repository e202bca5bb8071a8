package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.NavigationViewModel;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment;
import com.rena.galletor.reprime.R;

/**
 * Binding for fragment_navigation: turn-by-turn navigation: the lock screen, the active-navigation sheet and the waypoint and recording dialogs.
 */
public abstract class FragmentNavigationBinding extends ViewDataBinding {

  @NonNull
  public final NavigationFragmentBinding2 lockLayout;

  @NonNull
  public final NavigationFragmentBinding bottomSheet;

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

  @Bindable
  @Nullable
  protected NavigationFragment mFragment;

  @Bindable
  @Nullable
  protected NavigationViewModel mViewModel;

  protected FragmentNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NavigationFragmentBinding2 lockLayout,
      NavigationFragmentBinding bottomSheet,
      LayoutRemoveWaypointBinding removeWaypointLayout,
      LayoutRecordStopBinding stopRecordingLayout,
      LayoutConfirmBinding waypointConfirmLayout,
      NavigationFragmentBinding4 confirmSuccessLayout,
      NavigationBinding2 recordingAlertLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockLayout = lockLayout;
    this.bottomSheet = bottomSheet;
    this.removeWaypointLayout = removeWaypointLayout;
    this.stopRecordingLayout = stopRecordingLayout;
    this.waypointConfirmLayout = waypointConfirmLayout;
    this.confirmSuccessLayout = confirmSuccessLayout;
    this.recordingAlertLayout = recordingAlertLayout;
  }

  public abstract void setFragment(@Nullable NavigationFragment fragment);

  @Nullable
  public NavigationFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable NavigationViewModel viewModel);

  @Nullable
  public NavigationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_navigation, root, attachToRoot);
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_navigation, null, false);
  }

  @NonNull
  public static FragmentNavigationBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
