/*
 * Builds the activity_main_permission binding. The root holds an included layout_activity_header,
 * bound as a nested HeaderBinding in slot 1, with the tab layout and pager in slots 2 and 3. The
 * nested binding is both a contained binding and local field 0. So invalidation, pending checks,
 * lifecycle owner and execution are passed down to it, and its changes set bit 0x1 here; bit 0x2
 * marks a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.galletor.reprime.BR;
import com.google.android.material.tabs.TabLayout;
import com.rena.galletor.reprime.R;

/**
 * Implements ActivityPermissionMainBinding for activity_main_permission.
 */
public class ActivityMainPermissionBinding extends ActivityPermissionMainBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new IncludedLayouts(4);
    // Declares that the view in slot 0 contains an include tag named layout_activity_header whose
    // binding goes into slot 1.
    sIncludes.setIncludes(0,
        new String[] {"layout_activity_header"},
        new int[] {1},
        new int[] {R.layout.layout_activity_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tabLayout, 2);
    sViewsWithIds.put(R.id.viewPager, 3);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityMainPermissionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityMainPermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves field 0 for the included toolbar binding.
    super(bindingComponent, root, 1
        , (HeaderBinding) bindings[1]
        , (TabLayout) bindings[2]
        , (ViewPager2) bindings[3]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links the toolbar to this binding so its changes come back through onFieldChange; it needs
    // the toolbar field already set by the super constructor.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field ids 0 to 0 are the included bindings, in declaration order.
    if (fieldId == BR._all) {
      synchronized (this) {
        // Example: a change on field 0 with BR._all sets bit 1L << 0 = 0x1; any other fieldId
        // returns false and leaves the flags alone.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
  }
}
