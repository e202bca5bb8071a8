/*
 * Binds bottomsheet_save_location_waypoint to RouteFragmentBinding, passing it twelve views found
 * by id, and wires the sheet's three clickable views to the RouteFragment variable. The setters
 * store the fragment and the RouteViewModel and set dirty bits. executeBindings then takes and
 * clears the bits under the lock and, when the fragment bit or the full-invalidation bit is set,
 * points the listeners at the current fragment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import app.viewmodel.RouteViewModel;
import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.RouteFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements RouteFragmentBinding for bottomsheet_save_location_waypoint.
 */
public class BottomsheetSaveLocationWaypointBinding extends RouteFragmentBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 12 match the constructor's casts in superclass parameter order; searchEditText in
    // slot 4 becomes the EditText.
    sViewsWithIds.put(R.id.firstButton, 1);
    sViewsWithIds.put(R.id.secondButton, 2);
    sViewsWithIds.put(R.id.imageView, 3);
    sViewsWithIds.put(R.id.searchEditText, 4);
    sViewsWithIds.put(R.id.rootLayout, 5);
    sViewsWithIds.put(R.id.textViewFirst, 6);
    sViewsWithIds.put(R.id.textViewSecond, 7);
    sViewsWithIds.put(R.id.textViewThird, 8);
    sViewsWithIds.put(R.id.guidelineStart, 9);
    sViewsWithIds.put(R.id.guidelineCenter, 10);
    sViewsWithIds.put(R.id.guidelineEnd, 11);
    sViewsWithIds.put(R.id.divider, 12);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public BottomsheetSaveLocationWaypointBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private BottomsheetSaveLocationWaypointBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (Button) bindings[2]
        , (ImageView) bindings[3]
        , (EditText) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (Guideline) bindings[9]
        , (Guideline) bindings[10]
        , (Guideline) bindings[11]
        , (View) bindings[12]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the full-invalidation bit; the first pass then wires the listeners if a fragment is
      // already set.
      mDirtyFlags = 0x4L;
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
    // Any other id returns false; a value of the wrong type throws ClassCastException.
    if (BR.fragment == variableId) {
      setRouteFragment((RouteFragment) variable);
      return true;
    } else if (BR.viewModel == variableId) {
      setViewModel((RouteViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setRouteFragment(@Nullable RouteFragment routeFragment) {
    this.mRouteFragment = routeFragment;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable RouteViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Bit 0x2 alone does not rewire the listeners, since executeBindings masks with 0x5.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and clearing under one lock means a setter that runs during this pass sets its bit
      // again for the next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once so all three listeners bind to the same fragment.
    RouteFragment routeFragment = mRouteFragment;
    // the sheet's cancel and save buttons and its close icon
    if ((dirtyFlags & 0x5L) != 0 && routeFragment != null) {
      // If setRouteFragment runs before the first pass, the flags read 0x5 and 0x5 & 0x5 is
      // nonzero, so the listeners are set. A pass with only 0x2 gives 0x2 & 0x5 = 0 and leaves
      // them as they were, as does a null fragment.
      firstButton.setOnClickListener(routeFragment::onCancelSaveLocation);
      // Each method reference is bound to this fragment instance; a later setRouteFragment rewires
      // the listeners on the next pass.
      secondButton.setOnClickListener(routeFragment::saveLocation);
      imageView.setOnClickListener(routeFragment::onSaveLocationDismiss);
    }
  }
}
