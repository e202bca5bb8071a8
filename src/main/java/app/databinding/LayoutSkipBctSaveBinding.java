/*
 * Drives the skip-and-save confirmation layout from a fragment and a RouteDetailViewModel. Each
 * setter and each observed LiveData change ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags under the lock and reapplies only the groups
 * whose bits are set. The bits are 0x1 for the fragment, 0x2 for the view model, 0x4 for a full
 * invalidation, and 0x8 and 0x10 for the two LiveData slots.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import app.viewmodel.RouteDetailViewModel;
import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.SaveBreadcrumbTrailFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements SaveTrailBinding for layout_skip_bct_save.
 */
public class LayoutSkipBctSaveBinding extends SaveTrailBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.saveButton, 1);
    sViewsWithIds.put(R.id.alertContainer, 2);
    sViewsWithIds.put(R.id.startGuideline, 3);
    sViewsWithIds.put(R.id.endGuideline, 4);
    sViewsWithIds.put(R.id.cancelButton, 5);
    sViewsWithIds.put(R.id.titleText, 6);
    sViewsWithIds.put(R.id.divider, 7);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutSkipBctSaveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LayoutSkipBctSaveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, one for each LiveData slot registered in executeBindings.
    super(bindingComponent, root, 2
        , (Button) bindings[1]
        , (ConstraintLayout) bindings[2]
        , (Guideline) bindings[3]
        , (Guideline) bindings[4]
        , (Button) bindings[5]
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
      // 0x4 lies in both masks tested in executeBindings, 0x5 and 0x1e, so everything is
      // reapplied.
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
    // A value of the wrong type throws ClassCastException from the cast.
    if (BR.fragment == variableId) {
      setFragment((SaveBreadcrumbTrailFragment) variable);
      return true;
    } else if (BR.viewModel == variableId) {
      setViewModel((RouteDetailViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setFragment(@Nullable SaveBreadcrumbTrailFragment fragment) {
    this.mFragment = fragment;
    synchronized (this) {
      // 0x1 & 0x1e is zero, so this reruns only the listener block.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable RouteDetailViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // 0x2 falls only in the 0x1e mask, so the text block re-reads both LiveData objects from the
      // new model.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the alert message, 1 the confirm button's text.
    if (fieldId == BR._all) {
      synchronized (this) {
        // Gives one bit per slot: slot 0 sets 0x8 and slot 1 sets 0x10. Both are inside the 0x1e
        // text mask and outside the 0x5 listener mask.
        mDirtyFlags |= 0x8L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and zeroing in one locked step means bits set during this pass survive for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SaveBreadcrumbTrailFragment fragment = mFragment;
    RouteDetailViewModel viewModel = this.viewModel;
    if ((dirtyFlags & 0x5L) != 0) {
      // With no fragment, both listeners are removed instead of keeping references to an earlier
      // fragment.
      this.saveButton.setOnClickListener(fragment == null ? null : fragment::onClickSkipConfirm);
      this.cancelButton.setOnClickListener(fragment == null ? null : fragment::onSaveCancelClick);
    }
    if ((dirtyFlags & 0x1eL) != 0) {
      LiveData<String> message = viewModel == null ? null : viewModel.getDialogTextLive();
      LiveData<String> button = viewModel == null ? null : viewModel.getButtonTextLive();
      // Registering again on each text pass keeps slots 0 and 1 on the current model's LiveData
      // objects.
      updateLiveDataRegistration(0, message);
      updateLiveDataRegistration(1, button);
      // Shows only the current values; a null model or a null LiveData leaves both texts null.
      TextViewBindingAdapter.setText(this.titleText, message == null ? null : message.getValue());
      TextViewBindingAdapter.setText(this.saveButton, button == null ? null : button.getValue());
    }
  }
}
