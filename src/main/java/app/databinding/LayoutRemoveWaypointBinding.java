/*
 * Gives typed access to the remove-waypoint container and root of layout_remove_waypoint, both
 * ConstraintLayouts. mapBindings fills a two-slot array from the inflated tree. The private
 * constructor casts each slot into its field, tags the root with this binding and schedules the
 * first pass. Nothing is bound, so a pass only resets the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for layout_remove_waypoint.
 */
public class LayoutRemoveWaypointBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The container is assigned slot 1, which the constructor reads back; slot 0 holds the root.
    sViewsWithIds.put(R.id.removeWaypointContainer, 1);
  }

  @NonNull
  public final ConstraintLayout removeWaypointContainer;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Never used while all ones, because the constructor's invalidateAll sets it to 0x1 first.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutRemoveWaypointBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 2 covers the root and the container; every id added above needs one more slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private LayoutRemoveWaypointBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The container must be a ConstraintLayout in the layout, or this cast throws.
    this.removeWaypointContainer = (ConstraintLayout) bindings[1];
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Removes the root's layout tag, and setRootTag then records this binding on the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Marks a full rebind; requestRebind defers the pass instead of running it here.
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
    // The layout has no variables, so every id is declined.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because nothing is observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flags is all the pass does, and it ends the pending state.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static LayoutRemoveWaypointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether root becomes the parent or only provides layout params.
    return DataBindingUtil.inflate(inflater, R.layout.layout_remove_waypoint, root, attachToRoot);
  }

  @NonNull
  public static LayoutRemoveWaypointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params apply.
    return DataBindingUtil.inflate(inflater, R.layout.layout_remove_waypoint, null, false);
  }

  @NonNull
  public static LayoutRemoveWaypointBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return DataBindingUtil.bind(view);
  }
}
