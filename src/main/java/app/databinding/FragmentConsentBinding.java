/*
 * Binds the consent screen layout. mapBindings fills a 27-slot view array, the typed views go to
 * the ConsentFragmentBinding superclass, and the included layout in slot 21 becomes a child
 * binding. No variables are declared, so the binding only keeps a dirty bit mask guarded by the
 * instance lock. Invalidation, pending checks, the lifecycle owner and each rebind are passed on
 * to the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.galletor.reprime.BR;
import com.rena.galletor.reprime.R;

/**
 * Implements ConsentFragmentBinding for fragment_consent.
 */
public class FragmentConsentBinding extends ConsentFragmentBinding {

  /**
   * Slot 21, under the root at slot 0, holds the binding of an included layout rather than a plain
   * view. The three arrays are parallel, so the name, slot and layout id at one index belong
   * together.
   */
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new IncludedLayouts(27);
    sIncludes.setIncludes(0,
        new String[] {"signup_toolbar_view"},
        new int[] {21},
        new int[] {R.layout.signup_toolbar_view});
    // Maps each view id to its slot. Slot 0 is missing because it is the root, and slot 21 because
    // it comes from sIncludes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkBoxOne, 1);
    sViewsWithIds.put(R.id.checkBoxTwo, 2);
    sViewsWithIds.put(R.id.checkBoxThree, 3);
    sViewsWithIds.put(R.id.topGuideline, 4);
    sViewsWithIds.put(R.id.topLeftGuideline, 5);
    sViewsWithIds.put(R.id.topRightGuideline, 6);
    sViewsWithIds.put(R.id.titleTopGuideline, 7);
    sViewsWithIds.put(R.id.topLeftNestedGuideline, 8);
    sViewsWithIds.put(R.id.topRightNestedGuideline, 9);
    sViewsWithIds.put(R.id.icon, 10);
    sViewsWithIds.put(R.id.bodyText, 11);
    sViewsWithIds.put(R.id.checkBoxFour, 12);
    sViewsWithIds.put(R.id.checkBoxFive, 13);
    sViewsWithIds.put(R.id.footerText, 14);
    sViewsWithIds.put(R.id.checkBoxSix, 15);
    sViewsWithIds.put(R.id.checkBoxSeven, 16);
    sViewsWithIds.put(R.id.acceptButton, 17);
    sViewsWithIds.put(R.id.declineButton, 18);
    sViewsWithIds.put(R.id.checkBoxEight, 19);
    sViewsWithIds.put(R.id.textOne, 20);
    sViewsWithIds.put(R.id.textTwo, 22);
    sViewsWithIds.put(R.id.textThree, 23);
    sViewsWithIds.put(R.id.textFour, 24);
    sViewsWithIds.put(R.id.titleText, 25);
    sViewsWithIds.put(R.id.checkBoxNine, 26);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bit 0 (0x1) marks a change reported by the included binding, which is local field 0. Bit 1
   * (0x2) is the invalidate-all bit. The all-ones start value is overwritten by invalidateAll in
   * the constructor.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentConsentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and returns 27 slots, indices 0 to 26, with each view at the index
    // set by sViewsWithIds or sIncludes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }

  private FragmentConsentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count, meaning one observable field: the included binding, which
    // onFieldChange sees as id 0.
    super(bindingComponent, root, 1
        , (CheckBox) bindings[1]
        , (CheckBox) bindings[2]
        , (CheckBox) bindings[3]
        , (Guideline) bindings[4]
        , (Guideline) bindings[5]
        , (Guideline) bindings[6]
        , (Guideline) bindings[7]
        , (Guideline) bindings[8]
        , (Guideline) bindings[9]
        , (ImageView) bindings[10]
        , (TextView) bindings[11]
        , (CheckBox) bindings[12]
        , (CheckBox) bindings[13]
        , (TextView) bindings[14]
        , (CheckBox) bindings[15]
        , (CheckBox) bindings[16]
        , (Button) bindings[17]
        , (Button) bindings[18]
        , (CheckBox) bindings[19]
        , (TextView) bindings[20]
        , (ConsentFooterBinding) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[23]
        , (TextView) bindings[24]
        , (TextView) bindings[25]
        , (CheckBox) bindings[26]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Drops the layout tag from the root once mapping has found it.
    this.mboundView0.setTag(null);
    // Links the included binding to this one, so its rebinds are driven from executeBindings here.
    setContainedBinding(this.consentFooter);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This is an assignment, not an OR, so bit 1 replaces any pending field bit.
      mDirtyFlags = 0x2L;
    }
    // The child is invalidated too, because executeBindingsOn only runs what the child already has
    // pending.
    consentFooter.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Returns true if any of its own bits is set, otherwise if the footer still has work. The
      // footer is checked outside the lock.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (consentFooter.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every id is refused with false.
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    consentFooter.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field ids 0 to 0 are the included bindings, in declaration order.
    if (fieldId == BR._all) {
      synchronized (this) {
        // Only whole-object notifications (BR._all) count; any single property id returns false.
        // For example, local field 0 sets 1L << 0 = 0x1.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The mask is cleared before the child runs, so a change reported during the pass sets a
      // fresh bit instead of being wiped out.
      mDirtyFlags = 0;
    }
    // Runs the footer's pending bindings now, as part of this pass.
    executeBindingsOn(consentFooter);
  }
}
