/*
 * Binds layout_get_directions_warning and wires a click on its continue view to the callback
 * fragment's onClickContinue. setCallback stores the fragment, sets bit 0x1 and requests a rebind,
 * while invalidateAll sets 0x2. executeBindings snapshots and clears the bits, then installs or
 * removes the listener when either bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.BaseNavigationFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements WarningLayoutBinding for layout_get_directions_warning.
 */
public class LayoutGetDirectionsWarningBinding extends WarningLayoutBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The id table is empty, so slot 1 (continueButton) is found through its binding tag rather
    // than through an id.
    sViewsWithIds = new SparseIntArray();
  }

  @NonNull
  private final View continueButton;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutGetDirectionsWarningBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private LayoutGetDirectionsWarningBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root view in slot 0 is the superclass constructor's only view argument.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0]);
    this.optionsContainer.setTag(null);
    this.continueButton = (View) bindings[1];
    this.continueButton.setTag(null);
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
      setCallback((BaseNavigationFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setCallback(@Nullable BaseNavigationFragment callback) {
    this.mCallback = callback;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fragment);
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
      // Copying and resetting under the lock means a setCallback that arrives while the listener
      // is being applied sets its bit again and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once: the lambda captures this local, so a later setCallback does not change the
    // installed listener until the next rebind.
    BaseNavigationFragment callback = mCallback;
    // 0x1 (callback) or 0x2 (invalidateAll): the continue button calls the callback's onClickContinue.
    if ((dirtyFlags & 0x3L) != 0) {
      // Example: right after construction the bits are 0x2 and mCallback is null, so the listener
      // is set to null. After setCallback(f) the bits are 0x1 and the view gets a listener bound
      // to f.
      this.continueButton.setOnClickListener(callback == null ? null : v -> callback.onClickContinue());
    }
  }
}
