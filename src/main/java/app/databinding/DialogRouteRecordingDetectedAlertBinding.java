/*
 * Concrete binding for the dialog shown when route recording is detected. The constructor maps
 * eight view slots, passes the button, content area, guideline, images, title and divider to
 * NavigationBinding2, then marks everything dirty. The only variable is a NavigationFragment.
 * Setting it records a dirty bit and schedules a rebind, but executeBindings writes nothing to the
 * views and only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements NavigationBinding2 for dialog_route_recording_detected_alert.
 */
public class DialogRouteRecordingDetectedAlertBinding extends NavigationBinding2 {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Positions 1 to 7 are the slots the constructor casts, in the same order as the base
    // constructor's parameters.
    sViewsWithIds.put(R.id.continueButton, 1);
    sViewsWithIds.put(R.id.contentLayout, 2);
    sViewsWithIds.put(R.id.bottomGuideline, 3);
    sViewsWithIds.put(R.id.logoImage, 4);
    sViewsWithIds.put(R.id.iconImage, 5);
    sViewsWithIds.put(R.id.titleText, 6);
    sViewsWithIds.put(R.id.divider, 7);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogRouteRecordingDetectedAlertBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 8 sizes the array: the root in slot 0 plus the seven mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DialogRouteRecordingDetectedAlertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (ConstraintLayout) bindings[2]
        , (Guideline) bindings[3]
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (TextView) bindings[6]
        , (View) bindings[7]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 marks a full invalidate and 0x1 a fragment change. Called from the constructor, this
      // leaves only 0x2 set.
      mDirtyFlags = 0x2L;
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
    // Any id other than BR.fragment returns false.
    if (BR.fragment == variableId) {
      setFragment((NavigationFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setFragment(@Nullable NavigationFragment fragment) {
    this.fragment = fragment;
    synchronized (this) {
      // Raising the bit keeps hasPendingBindings true until the next executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields are observed, so no field change arrives here.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Both bits are dropped in one step. The stored fragment stays in its field.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
