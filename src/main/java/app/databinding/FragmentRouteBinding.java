/*
 * Declares the views of the route layout as public final fields, plus four bindable variables: the
 * fragment, a title, the view model and a distance text. Their setters are abstract, so a concrete
 * binding subclass supplies them, while the getters here read the protected backing fields.
 * Instances come only from inflate or bind, which go through DataBindingUtil with
 * R.layout.fragment_route. That subclass passes the layout's views into the constructor, and it
 * must keep the values in the m-prefixed fields for the getters to return them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.RouteViewModel;
import com.galletor.reprime.ui.home.navigation.fragment.RouteFragment;
import com.rena.galletor.reprime.R;

/**
 * Binding for fragment_route: the route planner with its stops, sheets and the included headers.
 */
public abstract class FragmentRouteBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RecyclerView destinationsRecyclerview;

  @NonNull
  public final CoordinatorLayout quickAccessSheet;

  @NonNull
  public final TextView secondButton;

  @NonNull
  public final ConstraintLayout dropPinHint;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final Guideline guideline95;

  @NonNull
  public final CoordinatorLayout sheetLayout;

  /**
   * This field, together with navigationContent, routeHeader, baseFragment, settingsView and
   * routeFragmentView, holds the binding of an included layout rather than a plain view, so the
   * included views and variables are reached through this binding.
   */
  @NonNull
  public final HeaderViewModel headerView;

  @NonNull
  public final NavigationContentBinding navigationContent;

  @NonNull
  public final RouteFragmentBinding3 routeHeader;

  @NonNull
  public final RecyclerView stepsList;

  @NonNull
  public final BaseRouteFragmentBinding baseFragment;

  @NonNull
  public final SettingsViewModel settingsView;

  @NonNull
  public final RouteFragmentBinding routeFragmentView;

  @NonNull
  public final CoordinatorLayout bottomSheetLayout;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final ImageView updateButton;

  @NonNull
  public final TextView addStopButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout dimOverlay;

  /**
   * These are the backing fields of the four bindable variables. Only the subclass setters can
   * write them, so each one stays null until its setter runs.
   */
  @Bindable
  @Nullable
  protected RouteFragment mRouteFragment;

  @Bindable
  @Nullable
  protected String mTitle;

  @Bindable
  @Nullable
  protected RouteViewModel mViewModel;

  @Bindable
  @Nullable
  protected String mDistanceText;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields this binding tracks. Every
   * view argument is stored unchanged in the field of the same name.
   */
  protected FragmentRouteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton,
      RecyclerView destinationsRecyclerview,
      CoordinatorLayout quickAccessSheet,
      TextView secondButton,
      ConstraintLayout dropPinHint,
      TextView duration,
      ConstraintLayout searchContainer,
      Guideline guideline95,
      CoordinatorLayout sheetLayout,
      HeaderViewModel headerView,
      NavigationContentBinding navigationContent,
      RouteFragmentBinding3 routeHeader,
      RecyclerView stepsList,
      BaseRouteFragmentBinding baseFragment,
      SettingsViewModel settingsView,
      RouteFragmentBinding routeFragmentView,
      CoordinatorLayout bottomSheetLayout,
      TextView textView19,
      ImageView updateButton,
      TextView addStopButton,
      ProgressBar progressBar,
      FrameLayout dimOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.destinationsRecyclerview = destinationsRecyclerview;
    this.quickAccessSheet = quickAccessSheet;
    this.secondButton = secondButton;
    this.dropPinHint = dropPinHint;
    this.duration = duration;
    this.searchContainer = searchContainer;
    this.guideline95 = guideline95;
    this.sheetLayout = sheetLayout;
    this.headerView = headerView;
    this.navigationContent = navigationContent;
    this.routeHeader = routeHeader;
    this.stepsList = stepsList;
    this.baseFragment = baseFragment;
    this.settingsView = settingsView;
    this.routeFragmentView = routeFragmentView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.textView19 = textView19;
    this.updateButton = updateButton;
    this.addStopButton = addStopButton;
    this.progressBar = progressBar;
    this.dimOverlay = dimOverlay;
  }

  /**
   * The concrete binding implements this. getRouteFragment returns only what is held in
   * mRouteFragment, which is null before any set.
   */
  public abstract void setRouteFragment(@Nullable RouteFragment routeFragment);

  @Nullable
  public RouteFragment getRouteFragment() {
    return mRouteFragment;
  }

  /**
   * As with the fragment, the title getter only reflects what the concrete setter stored.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * getViewModel returns whatever the concrete setter left in mViewModel, which may be null.
   */
  public abstract void setViewModel(@Nullable RouteViewModel viewModel);

  @Nullable
  public RouteViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The distance text is held as a ready-made string, and getDistanceText returns it as stored.
   */
  public abstract void setDistanceText(@Nullable String distanceText);

  @Nullable
  public String getDistanceText() {
    return mDistanceText;
  }

  /**
   * DataBindingUtil picks the concrete binding class for fragment_route. When attachToRoot is
   * false, root only supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_route, root, attachToRoot);
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the returned root view to a container
    // itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_route, null, false);
  }

  @NonNull
  public static FragmentRouteBinding bind(@NonNull View view) {
    // The view must already be inflated from fragment_route, because the result type is taken from
    // this method's return type.
    return DataBindingUtil.bind(view);
  }
}
