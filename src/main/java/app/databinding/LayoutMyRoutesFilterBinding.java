/*
 * Binds layout_my_routes_filter. It maps 23 id-tagged views (seven radio buttons, nine text views,
 * two guidelines, two icons, two containers and an apply button) into a 24-slot array and hands
 * them to the superclass in slot order. The single variable is the MyRoutesFragment, which
 * setFragment stores in mFragment2. executeBindings wires the apply button's click to the
 * fragment's onFilterApplyClicked when a new fragment or a full invalidate is pending, and it
 * removes the listener when the fragment is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.MyRoutesFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements MyRoutesFragmentBinding for layout_my_routes_filter.
 */
public class LayoutMyRoutesFilterBinding extends MyRoutesFragmentBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slot numbers here must match the cast list in the constructor. Slot 2 is the apply
    // button used by executeBindings, and slot 23 is the long_ride radio button.
    sViewsWithIds.put(R.id.broken_tarmac, 1);
    sViewsWithIds.put(R.id.applyButton, 2);
    sViewsWithIds.put(R.id.day_ride, 3);
    sViewsWithIds.put(R.id.emptyText, 4);
    sViewsWithIds.put(R.id.contentLayout, 5);
    sViewsWithIds.put(R.id.startGuideline, 6);
    sViewsWithIds.put(R.id.endGuideline, 7);
    sViewsWithIds.put(R.id.highway, 8);
    sViewsWithIds.put(R.id.startIcon, 9);
    sViewsWithIds.put(R.id.endIcon, 10);
    sViewsWithIds.put(R.id.level_easy, 11);
    sViewsWithIds.put(R.id.level_hard, 12);
    sViewsWithIds.put(R.id.level_medium, 13);
    sViewsWithIds.put(R.id.weekend_ride, 14);
    sViewsWithIds.put(R.id.multi_day_ride, 15);
    sViewsWithIds.put(R.id.off_road, 16);
    sViewsWithIds.put(R.id.dateText, 17);
    sViewsWithIds.put(R.id.footerLayout, 18);
    sViewsWithIds.put(R.id.rural_road, 19);
    sViewsWithIds.put(R.id.detailText, 20);
    sViewsWithIds.put(R.id.timeText, 21);
    sViewsWithIds.put(R.id.distanceText, 22);
    sViewsWithIds.put(R.id.long_ride, 23);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutMyRoutesFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 24 slots: the root in slot 0 plus the 23 ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private LayoutMyRoutesFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (Button) bindings[2]
        , (AppCompatRadioButton) bindings[3]
        , (TextView) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (Guideline) bindings[6]
        , (Guideline) bindings[7]
        , (TextView) bindings[8]
        , (ImageView) bindings[9]
        , (ImageView) bindings[10]
        , (AppCompatRadioButton) bindings[11]
        , (AppCompatRadioButton) bindings[12]
        , (AppCompatRadioButton) bindings[13]
        , (AppCompatRadioButton) bindings[14]
        , (AppCompatRadioButton) bindings[15]
        , (TextView) bindings[16]
        , (TextView) bindings[17]
        , (ConstraintLayout) bindings[18]
        , (TextView) bindings[19]
        , (TextView) bindings[20]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        , (AppCompatRadioButton) bindings[23]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 marks a full rebind and 0x1 a new fragment; executeBindings tests both with the mask
      // 0x3.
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
      // Only BR.fragment is handled. A value that is not a MyRoutesFragment fails the cast, and
      // other ids return false.
      setFragment((MyRoutesFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setFragment(@Nullable MyRoutesFragment fragment) {
    this.mFragment2 = fragment;
    synchronized (this) {
      // ORing keeps a pending 0x2, so setting the fragment right after construction still yields a
      // full pass.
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
      // Snapshot and reset under the lock, so a setFragment racing with this pass raises its bit
      // again and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, so the null check and the method reference below see the same fragment.
    MyRoutesFragment fragment = mFragment2;
    // 0x1 (fragment) or 0x2 (invalidateAll): the apply button calls the fragment's onFilterApplyClicked.
    if ((dirtyFlags & 0x3L) != 0) {
      // The null check is needed because a method reference on a null receiver throws
      // NullPointerException when it is created. Example: after construction the bits are 0x2 and
      // mFragment2 is null, so the listener is cleared. After setFragment(f) the bits are 0x1 and
      // each click calls f.onFilterApplyClicked.
      this.applyButton.setOnClickListener(fragment == null ? null : fragment::onFilterApplyClicked);
    }
  }
}
