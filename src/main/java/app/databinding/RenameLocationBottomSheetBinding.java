/*
 * Binds the rename-location bottom sheet to a SavedLocationsFragment and a PlacesViewModel. Twelve
 * views with ids fill slots 1 to 12 and are handed to the superclass constructor, while slot 0 is
 * the root. Each setter stores its value, sets a dirty bit and requests a rebind. executeBindings
 * then wires three of the views' click listeners to fragment methods when the fragment changed or
 * everything was invalidated. The view model is stored and announced, but executeBindings reads
 * nothing from it.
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

import app.viewmodel.PlacesViewModel;
import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements NavigationHomeFragmentBinding3 for rename_location_bottom_sheet.
 */
public class RenameLocationBottomSheetBinding extends NavigationHomeFragmentBinding3 {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backButton, 1);
    sViewsWithIds.put(R.id.directionsButton, 2);
    sViewsWithIds.put(R.id.searchEditText, 3);
    sViewsWithIds.put(R.id.photoImage, 4);
    sViewsWithIds.put(R.id.rootLayout, 5);
    sViewsWithIds.put(R.id.titleText, 6);
    sViewsWithIds.put(R.id.addressText, 7);
    sViewsWithIds.put(R.id.distanceText, 8);
    sViewsWithIds.put(R.id.topGuideline, 9);
    sViewsWithIds.put(R.id.middleGuideline, 10);
    sViewsWithIds.put(R.id.bottomGuideline, 11);
    sViewsWithIds.put(R.id.divider, 12);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public RenameLocationBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots: the root at index 0 plus the twelve views listed in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private RenameLocationBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: nothing is observed, which is why onFieldChange only returns false.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (Button) bindings[2]
        , (EditText) bindings[3]
        , (ImageView) bindings[4]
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
      // Bit 0x4 means invalidate-all, next to 0x1 for the fragment and 0x2 for the view model.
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
    if (BR.fragment == variableId) {
      // BR.fragment is handled by setNavigationFragment; a value of any other type fails the cast
      // with a ClassCastException.
      setNavigationFragment((SavedLocationsFragment) variable);
      return true;
    } else if (BR.viewModel == variableId) {
      setViewModel((PlacesViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setNavigationFragment(@Nullable SavedLocationsFragment navigationFragment) {
    this.navigationFragment = navigationFragment;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // The change is announced under BR.fragment, the same id that setVariable routes to this
    // setter.
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable PlacesViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The field is read once into a local, so the null check and the three method references use
    // the same fragment.
    SavedLocationsFragment fragment = navigationFragment;
    // the sheet's cancel and save buttons and the icon that clears the typed name
    if ((dirtyFlags & 0x5L) != 0 && fragment != null) {
      // The mask 0x5 is 0x1 | 0x4, so a change to the view model alone (0x2) skips this block.
      // With a null fragment the block is skipped as well, and listeners set on an earlier pass
      // stay on the views.
      backButton.setOnClickListener(fragment::onCancelRenameClick);
      directionsButton.setOnClickListener(fragment::onRenameConfirmClick);
      photoImage.setOnClickListener(fragment::onClearRenameTextClick);
    }
  }
}
