/*
 * Binds bottomsheet_poi_list: a guideline, a RecyclerView and an included header whose own
 * binding, navigationHome, is nested in this one. A NavigationHomeFragment and a
 * RoutePlanViewModel arrive through setVariable or the setters, each setting a dirty bit and
 * scheduling a rebind. Invalidation, the pending check, the lifecycle owner and execution are all
 * passed on to the nested header binding.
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
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.RoutePlanViewModel;
import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements NavigationHomeBinding3 for bottomsheet_poi_list.
 */
public class BottomsheetPoiListBinding extends NavigationHomeBinding3 {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Four slots in all; slot 0, the root, includes layout_header_poi_bottomsheet, whose binding
    // mapBindings puts in slot 2.
    sIncludes = new IncludedLayouts(4);
    sIncludes.setIncludes(0,
        new String[] {"layout_header_poi_bottomsheet"},
        new int[] {2},
        new int[] {R.layout.layout_header_poi_bottomsheet});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline, 1);
    sViewsWithIds.put(R.id.recyclerView, 3);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public BottomsheetPoiListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private BottomsheetPoiListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, index 0, belongs to the included binding; slot 2 arrives typed as
    // NavigationHomeBinding.
    super(bindingComponent, root, 1
        , (Guideline) bindings[1]
        , (NavigationHomeBinding) bindings[2]
        , (RecyclerView) bindings[3]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Ties the nested binding to this one as its container.
    setContainedBinding(this.navigationHome);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bits: 0x1 means the included binding changed, 0x2 the fragment, 0x4 the view model; 0x8
      // marks a full invalidation.
      mDirtyFlags = 0x8L;
    }
    navigationHome.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending header pass also counts, so callers see work left in either binding.
    if (navigationHome.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // A variable of the wrong type throws ClassCastException; null is accepted and stored.
    if (BR.fragment == variableId) {
      setNavigationHomeFragment((NavigationHomeFragment) variable);
      return true;
    } else if (BR.viewModel == variableId) {
      setHomeViewModel((RoutePlanViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setNavigationHomeFragment(@Nullable NavigationHomeFragment navigationHomeFragment) {
    this.mNavigationHomeFragment = navigationHomeFragment;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setHomeViewModel(@Nullable RoutePlanViewModel homeViewModel) {
    this.mHomeViewModel = homeViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header gets the same owner, so both bindings are tied to one lifecycle.
    navigationHome.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field ids 0 to 0 are the included bindings, in declaration order.
    if (fieldId == BR._all) {
      synchronized (this) {
        // Shifts by the field id, so field 0 sets 0x1. Any fieldId other than BR._all is ignored
        // and returns false.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Runs the header's pending bindings after this binding's flags are cleared.
    executeBindingsOn(navigationHome);
  }
}
