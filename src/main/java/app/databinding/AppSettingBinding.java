/*
 * Holds the views of activity_app_setting: 35 final fields, from guidelines and row containers to
 * titles, values and dividers. It also holds a bindable Boolean named expanded. A concrete
 * subclass passes every view to the constructor and implements setExpanded; this class only stores
 * and returns the value. The static helpers inflate or bind the layout through DataBindingUtil and
 * cast the result to this class, so the binding registered for activity_app_setting must extend
 * it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.custom.views.TitleBarView;
import com.rena.galletor.reprime.R;

/**
 * Binding for activity_app_setting: the app settings rows, each a title and its current value, and the group that the expanded flag shows.
 */
public abstract class AppSettingBinding extends ViewDataBinding {

  /**
   * Each view field is assigned once in the constructor and never changes, so references taken
   * after inflate stay valid for the binding's life.
   */
  @NonNull
  public final View clockView;

  @NonNull
  public final View fuelView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final LinearLayout llClockSettings;

  @NonNull
  public final LinearLayout llDecimalSeparator;

  @NonNull
  public final LinearLayout llDistance;

  @NonNull
  public final LinearLayout llFuelConsumption;

  @NonNull
  public final LinearLayout contentGroup;

  @NonNull
  public final LinearLayout llNotiSettings;

  @NonNull
  public final LinearLayout llTemp;

  @NonNull
  public final TextView mobileInfo;

  @NonNull
  public final View tempView;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView clockValue;

  @NonNull
  public final TextView hourFormat;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final TextView distanceTitle;

  @NonNull
  public final TextView distanceUnit;

  @NonNull
  public final TextView fuelTitle;

  @NonNull
  public final TextView fuelUnit;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final TextView languageValue;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final TextView notificationBadge;

  @NonNull
  public final TextView temperatureTitle;

  @NonNull
  public final TextView temperatureUnit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView decimalSeparator;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewDistance;

  @NonNull
  public final View contentDivider;

  @NonNull
  public final View viewMobileInfo;

  @NonNull
  public final View viewNoti;

  /**
   * Boxed Boolean, null until setExpanded is first called, so readers must treat null as a third
   * state.
   */
  @Bindable
  @Nullable
  protected Boolean mExpanded;

  /**
   * Arguments are matched by position only. Many share a type (View, TextView, LinearLayout), so a
   * misordered call still compiles and puts the wrong view in a field.
   */
  protected AppSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View clockView,
      View fuelView,
      Guideline guidelineLeft,
      Guideline guidelineRight,
      LinearLayout llClockSettings,
      LinearLayout llDecimalSeparator,
      LinearLayout llDistance,
      LinearLayout llFuelConsumption,
      LinearLayout contentGroup,
      LinearLayout llNotiSettings,
      LinearLayout llTemp,
      TextView mobileInfo,
      View tempView,
      TitleBarView titleBar,
      TextView clockValue,
      TextView hourFormat,
      TextView contactUs,
      TextView distanceTitle,
      TextView distanceUnit,
      TextView fuelTitle,
      TextView fuelUnit,
      TextView languageTitle,
      TextView languageValue,
      TextView notificationTitle,
      TextView notificationBadge,
      TextView temperatureTitle,
      TextView temperatureUnit,
      TextView tvTitle,
      TextView decimalSeparator,
      View view,
      View view2,
      View viewDistance,
      View contentDivider,
      View viewMobileInfo,
      View viewNoti) {
    // _localFieldCount is the number of observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.clockView = clockView;
    this.fuelView = fuelView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.llClockSettings = llClockSettings;
    this.llDecimalSeparator = llDecimalSeparator;
    this.llDistance = llDistance;
    this.llFuelConsumption = llFuelConsumption;
    this.contentGroup = contentGroup;
    this.llNotiSettings = llNotiSettings;
    this.llTemp = llTemp;
    this.mobileInfo = mobileInfo;
    this.tempView = tempView;
    this.titleBar = titleBar;
    this.clockValue = clockValue;
    this.hourFormat = hourFormat;
    this.contactUs = contactUs;
    this.distanceTitle = distanceTitle;
    this.distanceUnit = distanceUnit;
    this.fuelTitle = fuelTitle;
    this.fuelUnit = fuelUnit;
    this.languageTitle = languageTitle;
    this.languageValue = languageValue;
    this.notificationTitle = notificationTitle;
    this.notificationBadge = notificationBadge;
    this.temperatureTitle = temperatureTitle;
    this.temperatureUnit = temperatureUnit;
    this.tvTitle = tvTitle;
    this.decimalSeparator = decimalSeparator;
    this.view = view;
    this.view2 = view2;
    this.viewDistance = viewDistance;
    this.contentDivider = contentDivider;
    this.viewMobileInfo = viewMobileInfo;
    this.viewNoti = viewNoti;
  }

  /**
   * Abstract so the subclass can set its dirty bit, notify observers and request a rebind, as
   * ActivityDecimalSeparatorBinding2 does for description.
   */
  public abstract void setExpanded(@Nullable Boolean expanded);

  @Nullable
  public Boolean getExpanded() {
    // Returns the stored value only; nothing here reads it from the views.
    return mExpanded;
  }

  @NonNull
  public static AppSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the root takes parent layout params from root but is not added, so
    // the caller adds getRoot() itself.
    return DataBindingUtil.inflate(inflater, R.layout.activity_app_setting, root, attachToRoot);
  }

  @NonNull
  public static AppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root view gets no parent layout params.
    return DataBindingUtil.inflate(inflater, R.layout.activity_app_setting, null, false);
  }

  @NonNull
  public static AppSettingBinding bind(@NonNull View view) {
    // view must be the root of a data binding layout; DataBindingUtil reuses a binding already
    // stored on it.
    return DataBindingUtil.bind(view);
  }
}
