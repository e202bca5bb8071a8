/*
 * Builds the activity_speed_distance binding on RadioOptionsBinding: mapBindings collects the root
 * and 13 id'd views into a 14-slot array. The constructor passes slots 1 to 13 to the base class,
 * with casts matching each view type. It declares no variables and observes no fields, so a single
 * dirty bit stands for everything and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.galletor.reprime.ui.custom.views.TitleBarView;
import com.rena.galletor.reprime.R;

/**
 * Implements RadioOptionsBinding for activity_speed_distance.
 */
public class ActivitySpeedDistanceBinding extends RadioOptionsBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 13 follow the base constructor's parameter order; a view moved here must move
    // there too, or a cast picks up the wrong view.
    sViewsWithIds.put(R.id.leftGuideline, 1);
    sViewsWithIds.put(R.id.rightGuideline, 2);
    sViewsWithIds.put(R.id.topGuideline, 3);
    sViewsWithIds.put(R.id.bottomGuideline, 4);
    sViewsWithIds.put(R.id.contentLayout, 5);
    sViewsWithIds.put(R.id.firstRadioButton, 6);
    sViewsWithIds.put(R.id.secondRadioButton, 7);
    sViewsWithIds.put(R.id.titleBar, 8);
    sViewsWithIds.put(R.id.titleText, 9);
    sViewsWithIds.put(R.id.subtitleText, 10);
    sViewsWithIds.put(R.id.detailText, 11);
    sViewsWithIds.put(R.id.firstDivider, 12);
    sViewsWithIds.put(R.id.secondDivider, 13);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivitySpeedDistanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ActivitySpeedDistanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's type in the layout or construction throws
    // ClassCastException; the two dividers need only be View.
    super(bindingComponent, root, 0
        , (Guideline) bindings[1]
        , (Guideline) bindings[2]
        , (Guideline) bindings[3]
        , (Guideline) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (RadioButton) bindings[6]
        , (RadioButton) bindings[7]
        , (TitleBarView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (View) bindings[12]
        , (View) bindings[13]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets bit 0x1 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables: every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clears the only bit; hasPendingBindings stays false until invalidateAll sets it again.
      mDirtyFlags = 0;
    }
  }
}
