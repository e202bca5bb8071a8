/*
 * Declares a holder of direct view references for the fragment_save_breadcrumbtrail layout, bound
 * to a RouteDetailViewModel and a SaveBreadcrumbTrailFragment. The layout includes a map, several
 * groups of radio options, a tag container, an image list and save controls. Callers get an
 * instance from the static inflate methods, which inflate that layout through ViewDataBinding and
 * cast the binding it creates. They then call setViewModel and setFragment, whose bodies live in a
 * concrete subclass. All view fields are final and assigned once in the constructor, so they can
 * be read as soon as inflate returns.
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
import com.galletor.reprime.ui.home.navigation.fragment.SaveBreadcrumbTrailFragment;
import com.galletor.reprime.ui.home.navigation.utils.TouchableWrapper;

public abstract class SaveBreadcrumbTrailBinding extends ViewDataBinding {

  public final AppCompatCheckBox saveCheckBox;

  public final AppCompatTextView titleText;

  public final TextView nameText;

  public final TextView addressText;

  /**
   * Unlike the other fields, this holds a nested binding for an included layout, not a view. The
   * views inside it are reached through that binding's own fields.
   */
  public final SaveTrailBinding includedButton;

  public final ConstraintLayout breadcrumbContainer;

  public final ConstraintLayout routeContainer;

  public final ConstraintLayout detailsContainer;

  public final ConstraintLayout summaryContainer;

  public final AppCompatRadioButton primaryRadioButton;

  public final TextView startText;

  public final TextView middleText;

  public final TextView endText;

  public final ConstraintLayout headerContainer;

  public final ConstraintLayout footerContainer;

  public final Guideline leftGuideline;

  public final Guideline centerGuideline;

  public final Guideline rightGuideline;

  public final Guideline bottomGuideline;

  public final TextView headingText;

  public final ImageView retitleImage;

  public final RecyclerView imageRecyclerView;

  /**
   * This is a view from the androidtagview library, not a framework widget. Tags are added and
   * read through its own API, not through child views.
   */
  public final TagContainerLayout tagContainer;

  public final AppCompatRadioButton firstRadioButton;

  public final AppCompatRadioButton secondRadioButton;

  public final AppCompatRadioButton thirdRadioButton;

  public final LinearLayout headerLayout;

  public final AppCompatRadioButton hardRadioButton;

  /**
   * A Google Maps MapView does not follow its host's lifecycle on its own. The owning screen has
   * to forward lifecycle calls such as onCreate, onResume, onPause and onDestroy to it, or the map
   * does not render properly.
   */
  public final MapView mapView;

  public final AppCompatRadioButton routeRadioButton;

  public final TextView distanceText;

  public final TextView durationText;

  /**
   * The easy and medium options are plain RadioButton, while the other options here are
   * AppCompatRadioButton. Code that casts them or walks modeGroup's children should not assume one
   * class.
   */
  public final RadioButton easyRadioButton;

  public final RadioButton mediumRadioButton;

  public final RadioGroup modeGroup;

  public final EditText saveNameEditText;

  public final EditText saveNoteEditText;

  public final TextView saveLabelText;

  public final NestedScrollView scrollView;

  public final Button saveButton;

  public final TextView cancelText;

  public final EditText saveTagEditText;

  public final TextView resultText;

  public final TextView hintText;

  public final TextView statusText;

  public final LinearLayout highway;

  public final LinearLayout offRoad;

  public final TextView firstLabelText;

  public final TextView secondLabelText;

  public final TextView thirdLabelText;

  public final TouchableWrapper touchWrapper;

  public final LinearLayout optionsPanel;

  public final LinearLayout brokenTarmac;

  public final LinearLayout ruralRoad;

  public final LinearLayout extraPanelThree;

  public final AppCompatRadioButton lastRadioButton;

  /**
   * Stays null until setViewModel is called. Only the concrete subclass's setter writes it.
   */
  @Bindable
  protected RouteDetailViewModel viewModel;

  /**
   * Stays null until setFragment is called. It is independent of viewModel, and either can be set
   * first.
   */
  @Bindable
  protected SaveBreadcrumbTrailFragment fragment;

  /**
   * With more than fifty positional parameters, many of the same type, this order must match the
   * concrete subclass's super call exactly. A swapped pair of TextViews, LinearLayouts or radio
   * buttons compiles and quietly binds the wrong view. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected SaveBreadcrumbTrailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox saveCheckBox, AppCompatTextView titleText, TextView nameText,
      TextView addressText, SaveTrailBinding includedButton, ConstraintLayout breadcrumbContainer,
      ConstraintLayout routeContainer, ConstraintLayout detailsContainer,
      ConstraintLayout summaryContainer, AppCompatRadioButton primaryRadioButton, TextView startText,
      TextView middleText, TextView endText, ConstraintLayout headerContainer,
      ConstraintLayout footerContainer, Guideline leftGuideline, Guideline centerGuideline,
      Guideline rightGuideline, Guideline bottomGuideline, TextView headingText,
      ImageView retitleImage, RecyclerView imageRecyclerView, TagContainerLayout tagContainer,
      AppCompatRadioButton firstRadioButton, AppCompatRadioButton secondRadioButton,
      AppCompatRadioButton thirdRadioButton, LinearLayout headerLayout,
      AppCompatRadioButton hardRadioButton, MapView mapView, AppCompatRadioButton routeRadioButton,
      TextView distanceText, TextView durationText, RadioButton easyRadioButton,
      RadioButton mediumRadioButton, RadioGroup modeGroup, EditText saveNameEditText,
      EditText saveNoteEditText, TextView saveLabelText, NestedScrollView scrollView,
      Button saveButton, TextView cancelText, EditText saveTagEditText, TextView resultText,
      TextView hintText, TextView statusText, LinearLayout highway, LinearLayout offRoad,
      TextView firstLabelText, TextView secondLabelText, TextView thirdLabelText,
      TouchableWrapper touchWrapper, LinearLayout optionsPanel, LinearLayout brokenTarmac,
      LinearLayout ruralRoad, LinearLayout extraPanelThree,
      AppCompatRadioButton lastRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveCheckBox = saveCheckBox;
    this.titleText = titleText;
    this.nameText = nameText;
    this.addressText = addressText;
    this.includedButton = includedButton;
    this.breadcrumbContainer = breadcrumbContainer;
    this.routeContainer = routeContainer;
    this.detailsContainer = detailsContainer;
    this.summaryContainer = summaryContainer;
    this.primaryRadioButton = primaryRadioButton;
    this.startText = startText;
    this.middleText = middleText;
    this.endText = endText;
    this.headerContainer = headerContainer;
    this.footerContainer = footerContainer;
    this.leftGuideline = leftGuideline;
    this.centerGuideline = centerGuideline;
    this.rightGuideline = rightGuideline;
    this.bottomGuideline = bottomGuideline;
    this.headingText = headingText;
    this.retitleImage = retitleImage;
    this.imageRecyclerView = imageRecyclerView;
    this.tagContainer = tagContainer;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.thirdRadioButton = thirdRadioButton;
    this.headerLayout = headerLayout;
    this.hardRadioButton = hardRadioButton;
    this.mapView = mapView;
    this.routeRadioButton = routeRadioButton;
    this.distanceText = distanceText;
    this.durationText = durationText;
    this.easyRadioButton = easyRadioButton;
    this.mediumRadioButton = mediumRadioButton;
    this.modeGroup = modeGroup;
    this.saveNameEditText = saveNameEditText;
    this.saveNoteEditText = saveNoteEditText;
    this.saveLabelText = saveLabelText;
    this.scrollView = scrollView;
    this.saveButton = saveButton;
    this.cancelText = cancelText;
    this.saveTagEditText = saveTagEditText;
    this.resultText = resultText;
    this.hintText = hintText;
    this.statusText = statusText;
    this.highway = highway;
    this.offRoad = offRoad;
    this.firstLabelText = firstLabelText;
    this.secondLabelText = secondLabelText;
    this.thirdLabelText = thirdLabelText;
    this.touchWrapper = touchWrapper;
    this.optionsPanel = optionsPanel;
    this.brokenTarmac = brokenTarmac;
    this.ruralRoad = ruralRoad;
    this.extraPanelThree = extraPanelThree;
    this.lastRadioButton = lastRadioButton;
  }

  public abstract void setViewModel(@Nullable RouteDetailViewModel viewModel);

  public abstract void setFragment(@Nullable SaveBreadcrumbTrailFragment fragment);

  /**
   * Uses the library-wide default DataBindingComponent, so any component installed with
   * DataBindingUtil.setDefaultComponent applies to this binding.
   */
  public static SaveBreadcrumbTrailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SaveBreadcrumbTrailBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and attachToParent set to false, so the returned root is
    // detached and the caller must attach it, for example by returning it from onCreateView. The
    // cast holds because the binding generated for this layout extends this class.
    return (SaveBreadcrumbTrailBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_save_breadcrumbtrail, null, false, component);
  }
}
