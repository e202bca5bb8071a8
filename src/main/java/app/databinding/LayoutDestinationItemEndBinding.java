/*
 * Binds layout_destination_item_end and accepts one variable, the route fragment. The constructor
 * maps the root plus eleven id-tagged views into a twelve-slot array and hands slots 1 to 11, in
 * the order of sViewsWithIds, to the superclass constructor. setVariable routes BR.fragment to
 * setRouteFragment, which stores the fragment, sets dirty bit 0x1 and asks for a rebind.
 * executeBindings reads no field and only clears the bits, so the stored fragment reaches no view
 * here.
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
 * Implements RouteFragmentBinding2 for layout_destination_item_end.
 */
public class LayoutDestinationItemEndBinding extends RouteFragmentBinding2 {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the order of the casts in the constructor: slot 1 is mapIcon and
    // slot 11 is zoomInIcon.
    sViewsWithIds.put(R.id.mapIcon, 1);
    sViewsWithIds.put(R.id.topGuideline, 2);
    sViewsWithIds.put(R.id.bottomGuideline, 3);
    sViewsWithIds.put(R.id.startIcon, 4);
    sViewsWithIds.put(R.id.routeLabel, 5);
    sViewsWithIds.put(R.id.endIcon, 6);
    sViewsWithIds.put(R.id.marker, 7);
    sViewsWithIds.put(R.id.divider, 8);
    sViewsWithIds.put(R.id.backIcon, 9);
    sViewsWithIds.put(R.id.locateIcon, 10);
    sViewsWithIds.put(R.id.zoomInIcon, 11);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutDestinationItemEndBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private LayoutDestinationItemEndBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (Guideline) bindings[2]
        , (Guideline) bindings[3]
        , (ImageView) bindings[4]
        , (TextView) bindings[5]
        , (ImageView) bindings[6]
        , (ImageView) bindings[7]
        , (View) bindings[8]
        , (ImageView) bindings[9]
        , (ImageView) bindings[10]
        , (ImageView) bindings[11]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 marks a full rebind, and bit 0x1 is left for the fragment variable set in
      // setRouteFragment.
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
    // Only BR.fragment is accepted, and the cast throws ClassCastException if the value is not a
    // RouteFragment. Any other id returns false so the caller knows this layout does not use it.
    if (BR.fragment == variableId) {
      setRouteFragment((RouteFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setRouteFragment(@Nullable RouteFragment routeFragment) {
    this.routeFragment = routeFragment;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property listeners of this binding before the rebind is scheduled.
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
