/*
 * Binds the fragment_login_otp layout. mapBindings fills a 12-slot array, the typed views go to
 * the FragmentLoginOtpBinding2 superclass, and the included continue-as-guest layout in slot 2
 * becomes the child binding otpInclude. No variables are declared, so the binding only tracks a
 * lock-guarded dirty mask. Invalidation, pending checks, the lifecycle owner and rebinds are
 * passed on to the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.galletor.reprime.BR;
import com.rena.galletor.reprime.R;

/**
 * Implements FragmentLoginOtpBinding2 for fragment_login_otp.
 */
public class FragmentLoginOtpBinding extends FragmentLoginOtpBinding2 {

  /**
   * Slot 2 holds the included layout's binding, and slot 0 is the root.
   */
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new IncludedLayouts(12);
    sIncludes.setIncludes(0,
        new String[] {"layout_continue_as_guest"},
        new int[] {2},
        new int[] {R.layout.layout_continue_as_guest});
    // Every slot except 0 and 2 is found by its view id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.submitButton, 1);
    sViewsWithIds.put(R.id.otpEditText, 3);
    sViewsWithIds.put(R.id.pinEditText, 4);
    sViewsWithIds.put(R.id.firstRow, 5);
    sViewsWithIds.put(R.id.secondRow, 6);
    sViewsWithIds.put(R.id.titleText, 7);
    sViewsWithIds.put(R.id.subtitleText, 8);
    sViewsWithIds.put(R.id.messageText, 9);
    sViewsWithIds.put(R.id.resendText, 10);
    sViewsWithIds.put(R.id.timerText, 11);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bit 0 (0x1) marks a change from otpInclude, and bit 1 (0x2) means invalidate all.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentLoginOtpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots, indices 0 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentLoginOtpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A field count of 1 gives otpInclude local field id 0.
    super(bindingComponent, root, 1
        , (Button) bindings[1]
        , (GuestLoginBindingBase) bindings[2]
        , (AppCompatEditText) bindings[3]
        , (AppCompatEditText) bindings[4]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links the include to this binding, so its rebinds are driven from here.
    setContainedBinding(this.otpInclude);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites the mask with the invalidate-all bit. The child is invalidated as well, so its
      // own views rebind.
      mDirtyFlags = 0x2L;
    }
    otpInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Returns true if any of its own bits is set, or if otpInclude still has work.
    if (otpInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // This layout has no variables, so every id returns false.
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    otpInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field ids 0 to 0 are the included bindings, in declaration order.
    if (fieldId == BR._all) {
      synchronized (this) {
        // Only BR._all notifications mark the child dirty; for example, field 0 sets 0x1. Specific
        // property ids return false.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before the child runs, so a change reported during the pass is kept.
      mDirtyFlags = 0;
    }
    // Flushes otpInclude's pending bindings as part of this pass.
    executeBindingsOn(otpInclude);
  }
}
