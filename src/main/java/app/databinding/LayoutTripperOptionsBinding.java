/*
 * Binds the layout_tripper_options panel, handing its seven mapped views to NavigationPanelBinding
 * and holding a ManageDevicesFragment under the BR.fragment id. Setting the fragment marks bit 0x1
 * and notifies observers, and invalidateAll marks 0x2. executeBindings reads neither, so a rebind
 * only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.ManageDevicesFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements NavigationPanelBinding for layout_tripper_options.
 */
public class LayoutTripperOptionsBinding extends NavigationPanelBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 7 follow the order in which the private constructor casts them. Slot 0 is the
    // root, giving the 8 passed to mapBindings.
    sViewsWithIds.put(R.id.panel, 1);
    sViewsWithIds.put(R.id.closeIcon, 2);
    sViewsWithIds.put(R.id.content, 3);
    sViewsWithIds.put(R.id.titleText, 4);
    sViewsWithIds.put(R.id.subtitleText, 5);
    sViewsWithIds.put(R.id.actionText, 6);
    sViewsWithIds.put(R.id.divider, 7);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutTripperOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LayoutTripperOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The types cast here must match the views in the layout, or construction fails with
    // ClassCastException.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[2]
        , (ConstraintLayout) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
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
    // The id is BR.fragment while the setter is setMapFragment, so callers binding by id must use
    // BR.fragment.
    if (BR.fragment == variableId) {
      setMapFragment((ManageDevicesFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setMapFragment(@Nullable ManageDevicesFragment mapFragment) {
    this.mapFragment = mapFragment;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies under BR.fragment, the same id that setVariable accepts.
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view reads mapFragment here; clearing the flags is all a pass does.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
