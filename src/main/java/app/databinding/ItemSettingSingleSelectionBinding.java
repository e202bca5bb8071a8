/*
 * Concrete binding for the single-selection setting row. It binds an ItemViewModel, as the
 * BR.model variable, to the title text: it shows the title, selects the text when the item is
 * checked and routes taps to the item's listener. Two dirty bits drive rebinding: 0x1 for a new
 * model and 0x2 for invalidateAll. executeBindings reruns all of this when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.model.ItemViewModel;
import com.galletor.reprime.BR;
import com.rena.galletor.reprime.R;

/**
 * Implements ConsentItemBinding for item_setting_single_selection; BindingAdapter2 sets its item as BR.model.
 */
public class ItemSettingSingleSelectionBinding extends ConsentItemBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleText, 1);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemSettingSingleSelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemSettingSingleSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Uses bit 0x2, separate from the model bit 0x1, so a full refresh is still caught by the
      // 0x3 mask in executeBindings.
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
    // Only BR.model is accepted; false for any other id tells the caller the variable does not
    // belong to this layout.
    if (BR.model == variableId) {
      setViewModel((ItemViewModel) variable);
      return true;
    }
    return false;
  }

  public void setViewModel(@Nullable ItemViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding's model property before the rebind is scheduled.
    notifyPropertyChanged(BR.model);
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
      // Copies and clears the flags under the lock, so a setViewModel that arrives during the pass
      // sets a fresh bit and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ItemViewModel viewModel = mViewModel;
    String viewModelTitle = null;
    boolean viewModelChecked = false;
    // Example: after construction the flags are 0x2 and there is no model, so the title is
    // cleared, unselected and has no click listener. After setViewModel the flags are 0x1 and the
    // row shows the model's title and checked state.
    if ((dirtyFlags & 0x3L) != 0) {
      if (viewModel != null) {
        viewModelTitle = viewModel.getTitle();
        viewModelChecked = viewModel.isChecked();
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
      this.titleText.setSelected(viewModelChecked);
      // A tap on the row's title (it spans the row) hands the item's position and key to the
      // listener the adapter gave it.
      this.titleText.setOnClickListener(viewModel == null ? null : view -> {
        // The listener is read at tap time, not bind time, so one attached to the item after
        // binding is still used; with none set the tap does nothing.
        if (viewModel.getListener() != null) {
          viewModel.getListener().onItemClick(view, viewModel.getPosition(), viewModel.getType());
        }
      });
    }
  }
}
