/*
 * Binds layout_header_poi_list_waypoint, a header with a guideline, an icon and a label that are
 * mapped by id and passed to the superclass. It also holds one route-fragment variable. Setting
 * the fragment marks bit 0x1, notifies observers of BR.fragment and schedules a rebind, while
 * invalidateAll marks 0x2. executeBindings clears the bits and sets nothing on the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.RouteFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements RouteFragmentBinding5 for layout_header_poi_list_waypoint.
 */
public class LayoutHeaderPoiListWaypointBinding extends RouteFragmentBinding5 {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guidelineStart, 1);
    sViewsWithIds.put(R.id.iconView, 2);
    // Slots 1 to 3 feed the superclass in this order: Guideline, ImageView, TextView.
    sViewsWithIds.put(R.id.labelText, 3);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutHeaderPoiListWaypointBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LayoutHeaderPoiListWaypointBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Guideline) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-rebind bit, and 0x1 belongs to the fragment.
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
    // BR.fragment is the only variable; a value of another type fails the cast, and other ids
    // return false.
    if (BR.fragment == variableId) {
      setRouteFragment((RouteFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setRouteFragment(@Nullable RouteFragment routeFragment) {
    // Assigned before the dirty bit is set, so the rebind requested below sees the new fragment.
    this.mRouteFragment = routeFragment;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fragment);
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
