/*
 * Supplies the views for PoiListItemBinding from poi_list_item. mapBindings fills an eleven-slot
 * array, and each slot is cast into the matching super-constructor argument. There are no
 * variables or observed fields, so its binding cycle only sets one dirty bit at construction and
 * clears it in executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.rena.galletor.reprime.R;

/**
 * Implements PoiListItemBinding for poi_list_item.
 */
public class PoiListItemBinding2 extends PoiListItemBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 10 follow the parameter order of the super constructor. For example, openDot is
    // slot 5 and is the fifth view argument, which is why bindings[5] is cast to View.
    sViewsWithIds.put(R.id.poiImage, 1);
    sViewsWithIds.put(R.id.nameText, 2);
    sViewsWithIds.put(R.id.typeText, 3);
    sViewsWithIds.put(R.id.openText, 4);
    sViewsWithIds.put(R.id.openDot, 5);
    sViewsWithIds.put(R.id.ratingText, 6);
    sViewsWithIds.put(R.id.ratingBar, 7);
    sViewsWithIds.put(R.id.userRatingsText, 8);
    sViewsWithIds.put(R.id.distanceText, 9);
    sViewsWithIds.put(R.id.icSaveImg, 10);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Non-zero means a rebind is pending. invalidateAll replaces this start value with 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public PoiListItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots hold the root in slot 0 plus ten mapped ids. The highest slot, 10, is
    // icSaveImg.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private PoiListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A cast that disagrees with the layout's view type throws ClassCastException while the
    // binding is being built.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (View) bindings[5]
        , (TextView) bindings[6]
        , (RatingBar) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (ImageView) bindings[10]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's layout tag, then records this binding on the root so it can be found again
    // from that view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules a pass that only clears the flag.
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
    // No variables are declared, so every id is reported as not handled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag lets hasPendingBindings report false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
