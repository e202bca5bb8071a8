/*
 * Binds the speech-to-text layout, passing its container and three text views to
 * LocationSearchBinding and keeping a SearchFragment variable. Setting the fragment marks bit 0x1,
 * and invalidateAll marks 0x2. No expression reads the fragment, so executeBindings only clears
 * the flags and no view changes on a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.SearchFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements LocationSearchBinding for layout_speech_to_text.
 */
public class LayoutSpeechToTextBinding extends LocationSearchBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id gets its slot in the bindings array. Slot 0 is the root, so the array holds 5
    // entries.
    sViewsWithIds.put(R.id.speechContainer, 1);
    sViewsWithIds.put(R.id.statusText, 2);
    sViewsWithIds.put(R.id.recognizedText, 3);
    sViewsWithIds.put(R.id.errorText, 4);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutSpeechToTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LayoutSpeechToTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing in this layout is observed, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]);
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
    // Only the fragment id is accepted; a value that is not a SearchFragment throws
    // ClassCastException.
    if (BR.fragment == variableId) {
      setFragment((SearchFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setFragment(@Nullable SearchFragment fragment) {
    this.mFragment = fragment;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding hear about the new fragment before the rebind is requested.
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
