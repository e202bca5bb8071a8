/*
 * Binds one search result row: three text views go to SearchResultItemBinding, and a
 * SearchIconViewModel is held as the only variable. setViewModel marks bit 0x1 and invalidateAll
 * marks 0x2. executeBindings reads neither the model nor the flags before clearing them, so the
 * texts are not written from the model here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.viewmodel.SearchIconViewModel;
import com.galletor.reprime.BR;
import com.rena.galletor.reprime.R;

/**
 * Implements SearchResultItemBinding for list_item_search_result.
 */
public class ListItemSearchResultBinding extends SearchResultItemBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot indices for the three texts. The root is slot 0, so mapBindings gets 4.
    sViewsWithIds.put(R.id.titleText, 1);
    sViewsWithIds.put(R.id.subtitleText, 2);
    sViewsWithIds.put(R.id.distanceText, 3);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ListItemSearchResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ListItemSearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]);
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

  /**
   * Any set bit, including the one from setViewModel, counts as pending until executeBindings
   * clears it.
   */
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
    // BR.viewModel is the only accepted id. Other ids return false, and a value that is not a
    // SearchIconViewModel throws ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((SearchIconViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable SearchIconViewModel viewModel) {
    // The field is replaced before the dirty bit is set, so a pass triggered by this call sees the
    // new model.
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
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
    // Drops pending bits without touching the views.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
