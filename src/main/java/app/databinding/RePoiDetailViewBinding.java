/*
 * Holds the views of the point-of-interest detail layout. A static table maps three view ids to
 * slots 1 to 3, the public constructor has mapBindings fill those slots from the inflated tree,
 * and slot 0 is the root ConstraintLayout. The layout has no bindable variables, so setVariable
 * rejects every id and executeBindings only clears the dirty flag. The static inflate and bind
 * helpers go through DataBindingUtil for re_poi_detail_view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for re_poi_detail_view.
 */
public class RePoiDetailViewBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to its index in the bindings array that mapBindings fills; index 0 is kept for
    // the untagged root, so the three entries use 1 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nameText, 1);
    sViewsWithIds.put(R.id.addressText, 2);
    sViewsWithIds.put(R.id.directionsButton, 3);
  }

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final Button directionsButton;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Every bit is set at construction, so the binding counts as dirty until the first
   * executeBindings clears it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public RePoiDetailViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 is the size of the bindings array: the root at index 0 plus the three views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private RePoiDetailViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.nameText = (TextView) bindings[1];
    this.addressText = (TextView) bindings[2];
    this.directionsButton = (Button) bindings[3];
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // The root's layout tag is cleared and then replaced by setRootTag, which marks the root view
    // as belonging to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One bit is enough because there are no variables; any nonzero value counts as pending.
      mDirtyFlags = 0x1L;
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
    // No variable ids exist for this layout, so every id gets false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is bound to the views, so clearing the flags is the whole pass and makes
      // hasPendingBindings return false.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static RePoiDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.re_poi_detail_view, root, attachToRoot);
  }

  @NonNull
  public static RePoiDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.re_poi_detail_view, null, false);
  }

  @NonNull
  public static RePoiDetailViewBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
