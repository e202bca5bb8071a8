/*
 * Binds a screen made of an included navigation header and two RecyclerViews to a RePoiFragment
 * and a PoiViewModel. Each setter stores its value, sets its dirty bit, announces the property and
 * requests a rebind. executeBindings takes and clears the bits under the lock, hands the fragment
 * to the header binding when needed, then runs the header's own bindings. Invalidation, the
 * pending check and the lifecycle owner are passed on to the header as well, so the header and
 * this screen stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.RePoiFragment;
import com.rena.galletor.reprime.R;
import app.viewmodel.PoiViewModel;

/**
 * Implements RePoiBinding for re_poi_layout.
 */
public class RePoiLayoutBinding extends RePoiBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized 4 like the bindings array; the entry says the root, index 0, holds
    // layout_navigation_header, whose binding is stored in slot 1.
    sIncludes = new IncludedLayouts(4);
    sIncludes.setIncludes(0,
        new String[] {"layout_navigation_header"},
        new int[] {1},
        new int[] {R.layout.layout_navigation_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.quickAccessPoiList, 2);
    sViewsWithIds.put(R.id.poiList, 3);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public RePoiLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private RePoiLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1: the header binding is watched as local field 0, which onFieldChange
    // turns into dirty bit 0x1.
    super(bindingComponent, root, 1
        , (NavigationContentBinding) bindings[1]
        , (RecyclerView) bindings[2]
        , (RecyclerView) bindings[3]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.navigationContent);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x8 means invalidate-all, apart from 0x2 for the fragment and 0x4 for the view model;
      // the header is invalidated too.
      mDirtyFlags = 0x8L;
    }
    navigationContent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the header counts as pending here, because executeBindings runs it.
    if (navigationContent.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.fragment == variableId) {
      // A value of the wrong type fails this cast with a ClassCastException.
      setFragment((RePoiFragment) variable);
      return true;
    } else if (BR.viewModel == variableId) {
      setViewModel((PoiViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setFragment(@Nullable RePoiFragment fragment) {
    this.mFragment = fragment;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable PoiViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header gets the same owner, so its observers follow this screen's lifecycle.
    navigationContent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field ids 0 to 0 are the included bindings, in declaration order.
    if (fieldId == BR._all) {
      synchronized (this) {
        // Worked example: localFieldId 0, the header, sets bit 1L << 0 = 0x1. A change reported
        // under any property id other than BR._all is ignored.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The fragment (or invalidateAll) is handed to the header, whose Back calls its navigateUp.
    if ((dirtyFlags & 0xaL) != 0) {
      // The mask 0xa is 0x2 | 0x8, so a change to the view model alone (0x4) or to the header
      // alone (0x1) leaves the header's fragment as it was.
      this.navigationContent.setNavigationFragment(mFragment);
    }
    // Runs the header's pending bindings on every pass, whichever bits were set.
    executeBindingsOn(navigationContent);
  }
}
