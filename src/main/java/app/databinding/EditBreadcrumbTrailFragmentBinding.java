/*
 * Holds typed, final references to the widgets of the breadcrumb-trail edit layout, plus two
 * bindable variables: the hosting EditBreadcrumbTrailFragment and a RouteDetailViewModel. The
 * static inflate methods build an instance from R.layout.fragment_edit_breadcrumb_trail through
 * ViewDataBinding.inflateInternal. The constructor only stores the views it is handed, so every
 * lookup has already happened before it runs. Callers then supply the fragment and view model
 * through the abstract setters, which a concrete subclass must implement. The view fields cannot
 * change after construction; the two bindable fields are the only state that changes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.RouteDetailViewModel;

import co.lujun.androidtagview.TagContainerLayout;

import com.google.android.gms.maps.MapView;
import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.EditBreadcrumbTrailFragment;
import com.galletor.reprime.ui.home.navigation.utils.TouchableWrapper;

/**
 * Abstract because the setters for the bindable variables carry no body here, so only a concrete
 * subclass can be instantiated.
 */
public abstract class EditBreadcrumbTrailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox publicToggle;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Despite its name this is a LinearLayout container, not a TextView, so text cannot be set on it
   * directly; the same holds for errorText, summaryText and statusText.
   */
  @NonNull
  public final LinearLayout hintText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final AppCompatRadioButton publicR;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final LinearLayout errorText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TagContainerLayout tagContainer;

  @NonNull
  public final AppCompatRadioButton dayRide;

  @NonNull
  public final AppCompatRadioButton longRide;

  @NonNull
  public final AppCompatRadioButton weekendRide;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final AppCompatRadioButton multiDayRide;

  /**
   * Storing the Google Maps MapView here does not drive its lifecycle; the host still has to
   * forward calls such as onCreate, onResume and onDestroy, or the map will not render.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatRadioButton hard;

  @NonNull
  public final LinearLayout summaryText;

  @NonNull
  public final TextView detailText;

  /**
   * easy and medium are plain RadioButton while hard and the ride options are
   * AppCompatRadioButton, so code that casts every button to the AppCompat type would fail on
   * these two.
   */
  @NonNull
  public final RadioButton easy;

  @NonNull
  public final RadioButton medium;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final EditText title;

  @NonNull
  public final EditText tagText;

  @NonNull
  public final LinearLayout statusText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final EditText descriptionEdit;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView highway;

  @NonNull
  public final TextView offRoad;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TouchableWrapper touchWrapper;

  @NonNull
  public final TextView brokenTarmac;

  @NonNull
  public final TextView ruralRoad;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final AppCompatRadioButton privateR;

  @Bindable
  protected EditBreadcrumbTrailFragment fragment;

  @Bindable
  protected RouteDetailViewModel viewModel;

  /**
   * Arguments are matched to fields purely by position, and many neighbours share a type (for
   * example, highway, offRoad and thirdText are all TextView). Reordering parameters would
   * therefore compile but silently wire the wrong view to a field.
   */
  protected EditBreadcrumbTrailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox publicToggle, AppCompatTextView titleText,
      TextView subtitleText, LinearLayout hintText, ConstraintLayout headerLayout,
      ConstraintLayout bodyLayout, ConstraintLayout footerLayout, ConstraintLayout actionLayout,
      AppCompatRadioButton publicR, TextView labelText, TextView valueText, TextView countText,
      ConstraintLayout leftLayout, ConstraintLayout rightLayout, Guideline guidelineStart,
      Guideline guidelineTop, Guideline guidelineEnd, Guideline guidelineBottom, LinearLayout errorText,
      ImageView iconImage, RecyclerView recycler, TagContainerLayout tagContainer,
      AppCompatRadioButton dayRide, AppCompatRadioButton longRide,
      AppCompatRadioButton weekendRide, LinearLayout extraLayout, AppCompatRadioButton multiDayRide,
      MapView mapView, AppCompatRadioButton hard, LinearLayout summaryText, TextView detailText,
      RadioButton easy, RadioButton medium, RadioGroup radioGroup, EditText title,
      EditText tagText, LinearLayout statusText, NestedScrollView scrollView, Button submitButton,
      TextView captionText, EditText descriptionEdit, TextView priceText, TextView dateText,
      TextView timeText, TextView highway, TextView offRoad,
      TextView thirdText, TextView fourthText, TextView fifthText, TouchableWrapper touchWrapper,
      TextView brokenTarmac, TextView ruralRoad, LinearLayout bottomLayout,
      LinearLayout footerContainer, AppCompatRadioButton privateR) {
    // Java requires the superclass call first. It hands ViewDataBinding the root view and the
    // count of locally observed fields before any widget reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.publicToggle = publicToggle;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.actionLayout = actionLayout;
    this.publicR = publicR;
    this.labelText = labelText;
    this.valueText = valueText;
    this.countText = countText;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.guidelineEnd = guidelineEnd;
    this.guidelineBottom = guidelineBottom;
    this.errorText = errorText;
    this.iconImage = iconImage;
    this.recycler = recycler;
    this.tagContainer = tagContainer;
    this.dayRide = dayRide;
    this.longRide = longRide;
    this.weekendRide = weekendRide;
    this.extraLayout = extraLayout;
    this.multiDayRide = multiDayRide;
    this.mapView = mapView;
    this.hard = hard;
    this.summaryText = summaryText;
    this.detailText = detailText;
    this.easy = easy;
    this.medium = medium;
    this.radioGroup = radioGroup;
    this.title = title;
    this.tagText = tagText;
    this.statusText = statusText;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.captionText = captionText;
    this.descriptionEdit = descriptionEdit;
    this.priceText = priceText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.highway = highway;
    this.offRoad = offRoad;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.touchWrapper = touchWrapper;
    this.brokenTarmac = brokenTarmac;
    this.ruralRoad = ruralRoad;
    this.bottomLayout = bottomLayout;
    this.footerContainer = footerContainer;
    this.privateR = privateR;
  }

  public abstract void setFragment(@Nullable EditBreadcrumbTrailFragment fragment);

  public abstract void setViewModel(@Nullable RouteDetailViewModel viewModel);

  /**
   * Convenience overload that supplies DataBindingUtil's default binding component, so callers
   * need not pass one.
   */
  @NonNull
  public static EditBreadcrumbTrailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload kept for callers that pass their own binding component; null is accepted
   * for it.
   */
  @Deprecated
  @NonNull
  public static EditBreadcrumbTrailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with a null parent and attachToParent false, so the returned root is detached. The
    // caller must add it to a hierarchy, for example by returning it from onCreateView, and the
    // root's layout parameters are not resolved against any parent during inflation.
    return ViewDataBinding.<EditBreadcrumbTrailFragmentBinding>inflateInternal(inflater, R.layout.fragment_edit_breadcrumb_trail, null, false, bindingComponent);
  }
}
