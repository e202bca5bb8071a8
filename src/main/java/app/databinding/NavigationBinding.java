/*
 * Binds the lock navigation layout by finding its eight id-mapped views once and passing them to
 * the parent binding. It declares no variables or expressions, so a rebind does nothing except
 * clear the dirty flag. The constructor maps the views, clears the root tag and marks everything
 * dirty; the next executeBindings resets the flag, and hasPendingBindings then reports false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.slider.Slider;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.rena.galletor.reprime.R;

/**
 * Implements NavigationFragmentBinding2 for layout_lock_navigation.
 */
public class NavigationBinding extends NavigationFragmentBinding2 {

  /**
   * With no included layouts, view lookup relies only on the id table below.
   */
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.unlockText, 1);
    sViewsWithIds.put(R.id.unlockTouchArea, 2);
    sViewsWithIds.put(R.id.unlockSlider, 3);
    sViewsWithIds.put(R.id.messageText, 4);
    sViewsWithIds.put(R.id.swipeThumb, 5);
    sViewsWithIds.put(R.id.lockScreenContainer, 6);
    sViewsWithIds.put(R.id.lockOverlay, 7);
    sViewsWithIds.put(R.id.lockBanner, 8);
  }

  @NonNull
  private final View mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public NavigationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Walks the root view tree into a 9-slot array: the root slot plus the eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private NavigationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view class in the layout, or construction fails with
    // ClassCastException.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (View) bindings[2]
        , (Slider) bindings[3]
        , (TextView) bindings[4]
        , (View) bindings[5]
        , (View) bindings[6]
        , (View) bindings[7]
        , (View) bindings[8]);
    // Slot 0 is the root; clearing its tag removes the marker that view lookup used to find it.
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the all-ones initial value with a single bit; any nonzero value means a rebind is
      // pending.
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
