/*
 * Concrete binding for the categories and saved locations screen. The constructor maps the
 * inflated tree into a six-slot array, hands the typed views to the base class and attaches the
 * included header binding. Setting the view model or the fragment raises a dirty bit and requests
 * a rebind. executeBindings takes the bits under the lock and, when the fragment bit or the
 * full-invalidate bit is set, pushes the fragment into the header before letting the header run
 * its own bindings. Lifecycle owner and invalidation are forwarded to the header so both bindings
 * stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import app.viewmodel.ToggleStateViewModel;
import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.CategoriesAndSavedLocationFragment;
import com.google.android.material.tabs.TabLayout;
import com.rena.galletor.reprime.R;

/**
 * Implements CategoriesSavedLocationBinding for categories_savedlocation_fragment.
 */
public class CategoriesSavedLocationFragmentBinding extends CategoriesSavedLocationBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 3 of the six-slot bindings array is filled by the included layout_navigation_header
    // binding rather than by a plain view. Slot 0 is the layout that contains the include.
    sIncludes = new IncludedLayouts(6);
    sIncludes.setIncludes(0,
        new String[] {"layout_navigation_header"},
        new int[] {3},
        new int[] {R.layout.layout_navigation_header});
    // Maps view ids to fixed slots in the bindings array. The constructor casts slots 1, 2, 4 and
    // 5 by these positions, so the numbers must match.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.tabs, 4);
    sViewsWithIds.put(R.id.pager, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bit 0x1 is the included header, 0x2 the view model, 0x4 the fragment and 0x8 a full
   * invalidate. The all-ones start value is replaced by invalidateAll in the constructor.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public CategoriesSavedLocationFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CategoriesSavedLocationFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of locally observed fields: the header binding, which onFieldChange sees
    // as local field 0.
    super(bindingComponent, root, 1
        , (Guideline) bindings[1]
        , (ConstraintLayout) bindings[2]
        , (NavigationContentBinding) bindings[3]
        , (TabLayout) bindings[4]
        , (ViewPager2) bindings[5]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the header so its changes reach onFieldChange and its pending work counts in
    // hasPendingBindings.
    setContainedBinding(this.navigationPanel);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so only 0x8 remains. executeBindings treats 0x8 like a fragment
      // change and resends the fragment, for example 0x8 & 0xc is nonzero.
      mDirtyFlags = 0x8L;
    }
    navigationPanel.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending rebind in the header also counts, so the answer covers the whole screen.
    if (navigationPanel.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false.
    if (BR.viewModel == variableId) {
      setCategoriesViewModel((ToggleStateViewModel) variable);
      return true;
    } else if (BR.fragment == variableId) {
      setCategoriesFragment((CategoriesAndSavedLocationFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setCategoriesViewModel(@Nullable ToggleStateViewModel categoriesViewModel) {
    this.categoriesViewModel = categoriesViewModel;
    synchronized (this) {
      // Only the flag is raised here. Views change later, when the rebind requested below runs
      // executeBindings.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setCategoriesFragment(@Nullable CategoriesAndSavedLocationFragment categoriesFragment) {
    this.categoriesFragment = categoriesFragment;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included header uses the same lifecycle owner as this screen.
    navigationPanel.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field ids 0 to 0 are the included bindings, in declaration order.
    if (fieldId == BR._all) {
      synchronized (this) {
        // Only a whole-object change on the header sets its bit, for example local field 0 gives
        // 1L << 0 = 0x1. Specific property ids return false.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and clearing under the lock means a setter that runs during this pass raises fresh
      // bits for the next pass instead of having them wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The fragment (or invalidateAll) is handed to the header, whose Back calls its navigateUp.
    if ((dirtyFlags & 0xcL) != 0) {
      this.navigationPanel.setNavigationFragment(categoriesFragment);
    }
    // Runs after setNavigationFragment so the header binds with the fragment just passed in.
    executeBindingsOn(navigationPanel);
  }
}
