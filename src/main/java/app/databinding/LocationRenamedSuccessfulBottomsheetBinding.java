/*
 * Connects a bottom-sheet layout of seven views to a SavedLocationsFragment and a PlacesViewModel,
 * on top of NavigationDetailBinding, whose constructor takes the six child views and which holds
 * the two variable fields. Each setter stores its variable, sets a bit in mDirtyFlags, notifies
 * listeners of that property and asks for a rebind. executeBindings then takes and clears the bits
 * under the lock. When the fragment bit is set and the fragment is non-null, it points the
 * button's clicks at the fragment's onCloseOptionsClick. The view model bit is recorded, but no
 * view reads the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.viewmodel.PlacesViewModel;
import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements NavigationDetailBinding for locationrenamed_successful_bottomsheet.
 */
public class LocationRenamedSuccessfulBottomsheetBinding extends NavigationDetailBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each child id to its slot in the array that mapBindings fills. Slot 0 is the root and
    // slots 1 to 6 are the views passed to the super constructor, so the count of 7 below is one
    // more than the highest slot.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.button, 1);
    sViewsWithIds.put(R.id.iconFirst, 2);
    sViewsWithIds.put(R.id.iconSecond, 3);
    sViewsWithIds.put(R.id.container, 4);
    sViewsWithIds.put(R.id.label, 5);
    sViewsWithIds.put(R.id.divider, 6);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Each bit records one source of change: 0x1 the fragment, 0x2 the view model, 0x4
   * invalidateAll. The constructor's call to invalidateAll replaces this all-ones start value.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LocationRenamedSuccessfulBottomsheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Passes 7 because the array must hold the root plus the six mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private LocationRenamedSuccessfulBottomsheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (ConstraintLayout) bindings[4]
        , (TextView) bindings[5]
        , (View) bindings[6]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's layout tag, then setRootTag records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets only 0x4, so the first rebind leaves the button alone until
      // setNavigationDetailFragment adds 0x1. Then 0x4 | 0x1 = 0x5, and 0x5 & 0x1 is non-zero, so
      // the listener is set.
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
    // Returns true only for the two known ids, and false for any other so the caller knows it was
    // ignored. A value of the wrong type for either id throws ClassCastException at the cast.
    if (BR.fragment == variableId) {
      setNavigationDetailFragment((SavedLocationsFragment) variable);
      return true;
    } else if (BR.viewModel == variableId) {
      setRouteViewModel((PlacesViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setNavigationDetailFragment(@Nullable SavedLocationsFragment navigationDetailFragment) {
    this.mNavigationDetailFragment = navigationDetailFragment;
    synchronized (this) {
      // The bit is set under the same lock that executeBindings uses to read and clear the flags,
      // so a bit set during a pass survives to the next pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setRouteViewModel(@Nullable PlacesViewModel routeViewModel) {
    this.mRouteViewModel = routeViewModel;
    synchronized (this) {
      // Sets 0x2, which executeBindings clears without reading, so a new view model changes no
      // view here.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the local field count is 0), so a field change never asks
    // for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and clearing happen in one locked step, so any bit set after this point starts a new
    // pass rather than being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads the field once, so the null check and the method reference use the same object.
    SavedLocationsFragment fragment = mNavigationDetailFragment;
    // the notice's OK closes it and lists the renamed place, as the removed notice's OK does
    if ((dirtyFlags & 0x1L) != 0 && fragment != null) {
      // The method reference captures this fragment. A later non-null fragment replaces the
      // listener, while a null one leaves the old listener on the button.
      button.setOnClickListener(fragment::onCloseOptionsClick);
    }
  }
}
