/*
 * Wraps the removable-stops layout, exposing its container and the rvWaypoints RecyclerView as
 * fields found once at construction. With no variables or observed fields, setVariable rejects
 * every id and executeBindings only clears the dirty bit. Nothing here sets an adapter or items on
 * rvWaypoints.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for layout_waypoints: the removable-stops list.
 */
public class LayoutWaypointsBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2 go to the container and the list. Slot 0 is the root, so the array has 3
    // entries.
    sViewsWithIds.put(R.id.waypointsContainer, 1);
    sViewsWithIds.put(R.id.rvWaypoints, 2);
  }

  @NonNull
  public final View waypointsContainer;

  @NonNull
  public final RecyclerView rvWaypoints;

  @NonNull
  private final View mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutWaypointsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LayoutWaypointsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.waypointsContainer = (View) bindings[1];
    // Casting slot 2 to RecyclerView requires rvWaypoints to be a RecyclerView in the layout.
    this.rvWaypoints = (RecyclerView) bindings[2];
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Requests a pass even though nothing is bound, so hasPendingBindings stays true until that
    // pass has run.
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
    // Nothing can be set by id on this binding.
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

  /**
   * Passing root with attachToRoot false lets the parent supply layout parameters without adding
   * the view.
   */
  @NonNull
  public static LayoutWaypointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_waypoints, root, attachToRoot);
  }

  @NonNull
  public static LayoutWaypointsBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_waypoints, null, false);
  }

  @NonNull
  public static LayoutWaypointsBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
