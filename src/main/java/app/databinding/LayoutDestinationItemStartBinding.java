/*
 * Binds layout_destination_item_start and holds one variable, the route fragment. Its only mapped
 * child is the connector view, which is passed to the superclass. Setting the fragment raises
 * dirty bit 0x1 and schedules a rebind, while invalidateAll uses 0x2. executeBindings clears both
 * bits without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.RouteFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements DestinationEndItemBinding for layout_destination_item_start.
 */
public class LayoutDestinationItemStartBinding extends DestinationEndItemBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.connector, 1);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutDestinationItemStartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root at 0 and the connector at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private LayoutDestinationItemStartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]);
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
    // Accepts only BR.fragment; a value that is not a RouteFragment fails the cast, and other ids
    // return false.
    if (BR.fragment == variableId) {
      setRouteFragment((RouteFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setRouteFragment(@Nullable RouteFragment routeFragment) {
    this.mRouteFragment = routeFragment;
    synchronized (this) {
      // ORing keeps a pending 0x2 from invalidateAll, so a full rebind requested earlier is not
      // dropped.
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
      // Resetting to 0 makes hasPendingBindings false until the next setter or invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
