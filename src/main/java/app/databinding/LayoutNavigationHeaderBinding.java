/*
 * Wires the buttons of layout_navigation_header to a BaseNavigationFragment. The superclass
 * constructor receives six identified views, while the root and startText stay private here.
 * setNavigationFragment stores the fragment, sets dirty bit 0x1 and schedules a rebind.
 * executeBindings then reads and clears the flags under the lock, and when bit 0x1 or 0x2 is set
 * it rewires the click listeners. If the fragment is null at that pass, all three listeners are
 * removed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.BaseNavigationFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements NavigationContentBinding for layout_navigation_header.
 */
public class LayoutNavigationHeaderBinding extends NavigationContentBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline, 1);
    sViewsWithIds.put(R.id.startIcon, 2);
    sViewsWithIds.put(R.id.endIcon, 3);
    sViewsWithIds.put(R.id.marker, 4);
    sViewsWithIds.put(R.id.titleText, 5);
    sViewsWithIds.put(R.id.endText, 6);
    // startText takes slot 7 because the superclass constructor only consumes slots 1 to 6; the
    // array size of 8 covers these plus the root at slot 0.
    sViewsWithIds.put(R.id.startText, 7);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final TextView startText;

  /**
   * Bit 0x1 tracks the fragment and bit 0x2 a full refresh; the all-ones start is replaced by
   * invalidateAll in the constructor.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutNavigationHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LayoutNavigationHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order must match the superclass parameters: guideline, startIcon, endIcon, marker,
    // titleText, endText, as slots 1 to 6.
    super(bindingComponent, root, 0
        , (Guideline) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.startText = (TextView) bindings[7];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, which is harmless because executeBindings tests both bits
      // together.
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
    // Only the fragment variable is taken; any other id is declined with false.
    if (BR.fragment == variableId) {
      setNavigationFragment((BaseNavigationFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setNavigationFragment(@Nullable BaseNavigationFragment navigationFragment) {
    this.navigationFragment = navigationFragment;
    synchronized (this) {
      // Example: right after construction the flags are 0x2, so setting a fragment makes them 0x3
      // and the next pass wires all three listeners.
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
      // Copying and then zeroing under the lock means that a setter which runs during this pass
      // sets fresh bits and requests another pass, so its change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local so the lambdas capture this fragment; replacing the field later
    // leaves these listeners unchanged until the next pass.
    BaseNavigationFragment fragment = navigationFragment;
    // 0x1 (fragment) or 0x2 (invalidateAll): the marker icon calls the fragment's importGpx, Back (the start icon and
    // its word) the fragment's navigateUp.
    if ((dirtyFlags & 0x3L) != 0) {
      this.marker.setOnClickListener(fragment == null ? null : v -> fragment.importGpx());
      // One listener instance serves both the icon and its text, so either tap calls navigateUp on
      // the same fragment.
      View.OnClickListener back = fragment == null ? null : v -> fragment.navigateUp();
      this.startIcon.setOnClickListener(back);
      this.startText.setOnClickListener(back);
    }
  }
}
