/*
 * Exposes the seven identified views of layout_navigation_status (the bike icon, destination text,
 * projection view, two anchors, subtitle text and subtitle layout), along with the root. The
 * public constructor has mapBindings fill an eight-slot array from the inflated tree. The private
 * constructor casts each slot into its typed field and triggers the first pass. The layout binds
 * no variables, so executeBindings only resets the dirty flags. Callers obtain an instance through
 * inflate or bind and then work on the public fields directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for layout_navigation_status: the bike connection icon, destination, projection indicator and status subtitle of the navigation header.
 */
public class LayoutNavigationStatusBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bikeIcon, 1);
    sViewsWithIds.put(R.id.destination, 2);
    sViewsWithIds.put(R.id.projectionView, 3);
    sViewsWithIds.put(R.id.overlayAnchor, 4);
    sViewsWithIds.put(R.id.defaultAnchor, 5);
    sViewsWithIds.put(R.id.subtitleText, 6);
    // Slots 1 to 7 follow this registration order, and the private constructor reads them back in
    // the same order; slot 0 is the root.
    sViewsWithIds.put(R.id.subtitleLayout, 7);
  }

  @NonNull
  public final ImageView bikeIcon;

  @NonNull
  public final TextView destination;

  @NonNull
  public final View projectionView;

  @NonNull
  public final View overlayAnchor;

  @NonNull
  public final View defaultAnchor;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View subtitleLayout;

  @NonNull
  private final View mboundView0;

  /**
   * Holds all ones until the constructor's invalidateAll sets it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public LayoutNavigationStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 8 is the seven registered ids plus the root; it has to grow with every id added above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LayoutNavigationStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view type in the layout; a mismatch fails with ClassCastException
    // while the binding is built.
    this.bikeIcon = (ImageView) bindings[1];
    this.destination = (TextView) bindings[2];
    this.projectionView = (View) bindings[3];
    this.overlayAnchor = (View) bindings[4];
    this.defaultAnchor = (View) bindings[5];
    this.subtitleText = (TextView) bindings[6];
    this.subtitleLayout = (View) bindings[7];
    this.mboundView0 = (View) bindings[0];
    // Removes the layout tag from the root, and setRootTag then records this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Flags the binding as dirty, and requestRebind schedules executeBindings instead of running
      // it inline.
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
    // No variables exist in this layout, so every id is declined.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because nothing observable is bound, so no change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flags is the whole pass; afterwards hasPendingBindings reports false.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static LayoutNavigationStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or only takes its layout
    // params.
    return DataBindingUtil.inflate(inflater, R.layout.layout_navigation_status, root, attachToRoot);
  }

  @NonNull
  public static LayoutNavigationStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no parent layout params apply to the inflated root.
    return DataBindingUtil.inflate(inflater, R.layout.layout_navigation_status, null, false);
  }

  @NonNull
  public static LayoutNavigationStatusBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout.
    return DataBindingUtil.bind(view);
  }
}
