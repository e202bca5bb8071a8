package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.NavMicViewModel;
import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.MyRoutesFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements FragmentMyRoutesBinding for fragment_myroute.
 */
public class FragmentMyrouteBinding extends FragmentMyRoutesBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new IncludedLayouts(11);
    sIncludes.setIncludes(0,
        new String[] {"layout_my_routes_filter", "layout_navigation_header", "layout_speech_to_text", "layout_get_directions_warning"},
        new int[] {1, 2, 3, 4},
        new int[] {R.layout.layout_my_routes_filter, R.layout.layout_navigation_header, R.layout.layout_speech_to_text, R.layout.layout_get_directions_warning});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.contentView, 5);
    sViewsWithIds.put(R.id.searchInput, 6);
    sViewsWithIds.put(R.id.routeList, 7);
    sViewsWithIds.put(R.id.noRoutesView, 8);
    sViewsWithIds.put(R.id.noRoutesImage, 9);
    sViewsWithIds.put(R.id.filterIcon, 10);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentMyrouteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentMyrouteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 4
        , (MyRoutesFragmentBinding) bindings[1]
        , (NavigationContentBinding) bindings[2]
        , (LocationSearchBinding) bindings[3]
        , (WarningLayoutBinding) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (EditText) bindings[6]
        , (RecyclerView) bindings[7]
        , (View) bindings[8]
        , (ImageView) bindings[9]
        , (ImageView) bindings[10]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.filterBinding);
    setContainedBinding(this.navigationContent);
    setContainedBinding(this.searchBinding);
    setContainedBinding(this.loadingBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x40L;
    }
    filterBinding.invalidateAll();
    navigationContent.invalidateAll();
    searchBinding.invalidateAll();
    loadingBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (filterBinding.hasPendingBindings()) {
      return true;
    }
    if (navigationContent.hasPendingBindings()) {
      return true;
    }
    if (searchBinding.hasPendingBindings()) {
      return true;
    }
    if (loadingBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.fragment == variableId) {
      setFragment((MyRoutesFragment) variable);
      return true;
    } else if (BR.viewModel == variableId) {
      setViewModel((NavMicViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setFragment(@Nullable MyRoutesFragment fragment) {
    this.mFragment = fragment;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable NavMicViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    filterBinding.setLifecycleOwner(lifecycleOwner);
    navigationContent.setLifecycleOwner(lifecycleOwner);
    searchBinding.setLifecycleOwner(lifecycleOwner);
    loadingBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field ids 0 to 3 are the included bindings, in declaration order.
    if (fieldId == BR._all) {
      synchronized (this) {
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
    MyRoutesFragment fragment = mFragment;
    // 0x10 (fragment) or 0x40 (invalidateAll): typed text goes to the fragment's onTextChanged.
    if ((dirtyFlags & 0x50L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.searchInput, null,
          fragment == null ? null : fragment::onTextChanged, null, null);
      // the filter icon opens the filter panel; the header gets the fragment for its icons
      this.filterIcon.setOnClickListener(fragment == null ? null : fragment::onFilterOpenClicked);
      this.navigationContent.setNavigationFragment(fragment);
      this.loadingBinding.setCallback(fragment);
    }
    executeBindingsOn(filterBinding);
    executeBindingsOn(navigationContent);
    executeBindingsOn(searchBinding);
    executeBindingsOn(loadingBinding);
  }
}
