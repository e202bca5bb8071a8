/*
 * Builds the activity_decimal_separator binding: mapBindings fills a three-slot array with the
 * root, titleBar and recyclerView, and the constructor hands slots 1 and 2 to the base class. Two
 * dirty bits are kept: 0x1 for description and 0x2 for a full invalidation. setDescription stores
 * the value, sets its bit, notifies observers and schedules a rebind. executeBindings writes to no
 * view and only clears the bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galletor.reprime.BR;
import com.galletor.reprime.ui.custom.views.TitleBarView;
import com.rena.galletor.reprime.R;

/**
 * Implements ActivityDecimalSeparatorBinding for activity_decimal_separator.
 */
public class ActivityDecimalSeparatorBinding2 extends ActivityDecimalSeparatorBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slot number is the array index the constructor casts from, so titleBar comes back as
    // bindings[1].
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityDecimalSeparatorBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityDecimalSeparatorBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TitleBarView) bindings[1]
        , (RecyclerView) bindings[2]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Example: setVariable(BR.description, "x") goes to setDescription and returns true. Any other
    // id returns false, and a non-String value throws ClassCastException in the cast.
    if (BR.description == variableId) {
      setDescription((String) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setDescription(@Nullable String description) {
    this.mDescription = description;
    synchronized (this) {
      // OR keeps any full-invalidation bit already pending.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.description);
    super.requestRebind();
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
