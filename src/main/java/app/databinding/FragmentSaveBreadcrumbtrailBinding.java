package app.databinding;

import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.RouteDetailViewModel;
import co.lujun.androidtagview.TagContainerLayout;
import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.SaveBreadcrumbTrailFragment;
import com.galletor.reprime.ui.home.navigation.utils.TouchableWrapper;
import com.google.android.gms.maps.MapView;
import com.rena.galletor.reprime.R;

/**
 * Implements SaveBreadcrumbTrailBinding for fragment_save_breadcrumbtrail.
 */
public class FragmentSaveBreadcrumbtrailBinding extends SaveBreadcrumbTrailBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new IncludedLayouts(57);
    sIncludes.setIncludes(0,
        new String[] {"layout_skip_bct_save"},
        new int[] {5},
        new int[] {R.layout.layout_skip_bct_save});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.saveCheckBox, 1);
    sViewsWithIds.put(R.id.titleText, 2);
    sViewsWithIds.put(R.id.nameText, 3);
    sViewsWithIds.put(R.id.addressText, 4);
    sViewsWithIds.put(R.id.breadcrumbContainer, 6);
    sViewsWithIds.put(R.id.routeContainer, 7);
    sViewsWithIds.put(R.id.detailsContainer, 8);
    sViewsWithIds.put(R.id.summaryContainer, 9);
    sViewsWithIds.put(R.id.day_ride, 10);
    sViewsWithIds.put(R.id.startText, 11);
    sViewsWithIds.put(R.id.middleText, 12);
    sViewsWithIds.put(R.id.endText, 13);
    sViewsWithIds.put(R.id.headerContainer, 14);
    sViewsWithIds.put(R.id.footerContainer, 15);
    sViewsWithIds.put(R.id.leftGuideline, 16);
    sViewsWithIds.put(R.id.centerGuideline, 17);
    sViewsWithIds.put(R.id.rightGuideline, 18);
    sViewsWithIds.put(R.id.bottomGuideline, 19);
    sViewsWithIds.put(R.id.headingText, 20);
    sViewsWithIds.put(R.id.retitleImage, 21);
    sViewsWithIds.put(R.id.imageRecyclerView, 22);
    sViewsWithIds.put(R.id.tagContainer, 23);
    sViewsWithIds.put(R.id.firstRadioButton, 24);
    sViewsWithIds.put(R.id.weekend_ride, 25);
    sViewsWithIds.put(R.id.multi_day_ride, 26);
    sViewsWithIds.put(R.id.headerLayout, 27);
    sViewsWithIds.put(R.id.hardRadioButton, 28);
    sViewsWithIds.put(R.id.mapView, 29);
    sViewsWithIds.put(R.id.routeRadioButton, 30);
    sViewsWithIds.put(R.id.distanceText, 31);
    sViewsWithIds.put(R.id.durationText, 32);
    sViewsWithIds.put(R.id.easyRadioButton, 33);
    sViewsWithIds.put(R.id.mediumRadioButton, 34);
    sViewsWithIds.put(R.id.modeGroup, 35);
    sViewsWithIds.put(R.id.saveNameEditText, 36);
    sViewsWithIds.put(R.id.saveNoteEditText, 37);
    sViewsWithIds.put(R.id.saveLabelText, 38);
    sViewsWithIds.put(R.id.scrollView, 39);
    sViewsWithIds.put(R.id.saveButton, 40);
    sViewsWithIds.put(R.id.cancelText, 41);
    sViewsWithIds.put(R.id.saveTagEditText, 42);
    sViewsWithIds.put(R.id.resultText, 43);
    sViewsWithIds.put(R.id.hintText, 44);
    sViewsWithIds.put(R.id.statusText, 45);
    sViewsWithIds.put(R.id.highway, 46);
    sViewsWithIds.put(R.id.off_road, 47);
    sViewsWithIds.put(R.id.firstLabelText, 48);
    sViewsWithIds.put(R.id.secondLabelText, 49);
    sViewsWithIds.put(R.id.thirdLabelText, 50);
    sViewsWithIds.put(R.id.touch_wrapper, 51);
    sViewsWithIds.put(R.id.optionsPanel, 52);
    sViewsWithIds.put(R.id.broken_tarmac, 53);
    sViewsWithIds.put(R.id.rural_road, 54);
    sViewsWithIds.put(R.id.extraPanelThree, 55);
    sViewsWithIds.put(R.id.long_ride, 56);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentSaveBreadcrumbtrailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
  }

  private FragmentSaveBreadcrumbtrailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppCompatCheckBox) bindings[1]
        , (AppCompatTextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (SaveTrailBinding) bindings[5]
        , (ConstraintLayout) bindings[6]
        , (ConstraintLayout) bindings[7]
        , (ConstraintLayout) bindings[8]
        , (ConstraintLayout) bindings[9]
        , (AppCompatRadioButton) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (ConstraintLayout) bindings[14]
        , (ConstraintLayout) bindings[15]
        , (Guideline) bindings[16]
        , (Guideline) bindings[17]
        , (Guideline) bindings[18]
        , (Guideline) bindings[19]
        , (TextView) bindings[20]
        , (ImageView) bindings[21]
        , (RecyclerView) bindings[22]
        , (TagContainerLayout) bindings[23]
        , (AppCompatRadioButton) bindings[24]
        , (AppCompatRadioButton) bindings[25]
        , (AppCompatRadioButton) bindings[26]
        , (LinearLayout) bindings[27]
        , (AppCompatRadioButton) bindings[28]
        , (MapView) bindings[29]
        , (AppCompatRadioButton) bindings[30]
        , (TextView) bindings[31]
        , (TextView) bindings[32]
        , (RadioButton) bindings[33]
        , (RadioButton) bindings[34]
        , (RadioGroup) bindings[35]
        , (EditText) bindings[36]
        , (EditText) bindings[37]
        , (TextView) bindings[38]
        , (NestedScrollView) bindings[39]
        , (Button) bindings[40]
        , (TextView) bindings[41]
        , (EditText) bindings[42]
        , (TextView) bindings[43]
        , (TextView) bindings[44]
        , (TextView) bindings[45]
        , (LinearLayout) bindings[46]
        , (LinearLayout) bindings[47]
        , (TextView) bindings[48]
        , (TextView) bindings[49]
        , (TextView) bindings[50]
        , (TouchableWrapper) bindings[51]
        , (LinearLayout) bindings[52]
        , (LinearLayout) bindings[53]
        , (LinearLayout) bindings[54]
        , (LinearLayout) bindings[55]
        , (AppCompatRadioButton) bindings[56]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.includedButton);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
    }
    includedButton.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includedButton.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((RouteDetailViewModel) variable);
      return true;
    } else if (BR.fragment == variableId) {
      setFragment((SaveBreadcrumbTrailFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable RouteDetailViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setFragment(@Nullable SaveBreadcrumbTrailFragment fragment) {
    this.fragment = fragment;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includedButton.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field ids 0 to 0 are the included bindings, in declaration order.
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
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SaveBreadcrumbTrailFragment fragment = this.fragment;
    // The alert included at the top shares this screen's fragment and view model.
    if ((dirtyFlags & 0xcL) != 0) {
      includedButton.setFragment(fragment);
      this.saveButton.setOnClickListener(fragment == null ? null : fragment::onSaveClick);
      this.cancelText.setOnClickListener(fragment == null ? null : fragment::onSkipClick);
      this.hintText.setOnClickListener(fragment == null ? null : fragment::onTermsClick);
      this.modeGroup.setOnCheckedChangeListener(fragment == null ? null : fragment::onVisibilityChanged);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      includedButton.setViewModel(this.viewModel);
    }
    executeBindingsOn(includedButton);
  }
}
