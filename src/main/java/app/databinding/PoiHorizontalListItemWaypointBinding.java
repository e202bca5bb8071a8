/*
 * Binds a waypoint POI card to eleven child views found by id, with no variables and no observed
 * fields, so its binding cycle only sets and clears one dirty bit. mapBindings fills a twelve-slot
 * array, with the root in slot 0 and the children in the slots listed in sViewsWithIds. The
 * private constructor then casts each slot into its public field. The static inflate and bind
 * methods go through DataBindingUtil with R.layout.poi_horizontal_list_item_waypoint, and callers
 * fill the card through the public fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for poi_horizontal_list_item_waypoint.
 */
public class PoiHorizontalListItemWaypointBinding extends ViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each slot number must match the index the private constructor reads. For example, ratingBar
    // goes to slot 6, so bindings[6] is cast to RatingBar. Changing a number here without changing
    // the matching cast assigns the wrong view or throws ClassCastException.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.poiImage, 1);
    sViewsWithIds.put(R.id.nameText, 2);
    sViewsWithIds.put(R.id.typeText, 3);
    sViewsWithIds.put(R.id.openStatusText, 4);
    sViewsWithIds.put(R.id.ratingText, 5);
    sViewsWithIds.put(R.id.ratingBar, 6);
    sViewsWithIds.put(R.id.distanceText, 7);
    sViewsWithIds.put(R.id.separatorView, 8);
    sViewsWithIds.put(R.id.getDirectionButton, 9);
    sViewsWithIds.put(R.id.saveLocationButton, 10);
    sViewsWithIds.put(R.id.userRatingsText, 11);
  }

  @NonNull
  public final ImageView poiImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView openStatusText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final Button getDirectionButton;

  @NonNull
  public final Button saveLocationButton;

  @NonNull
  public final TextView userRatingsText;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Non-zero means a rebind is pending. The constructor's invalidateAll replaces this all-ones
   * start value with 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public PoiHorizontalListItemWaypointBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots hold the root plus eleven mapped ids. A smaller count would leave no room for
    // slot 11, userRatingsText.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private PoiHorizontalListItemWaypointBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must agree with the view's type in the layout. A mismatch throws
    // ClassCastException while the binding is being built.
    this.poiImage = (ImageView) bindings[1];
    this.nameText = (TextView) bindings[2];
    this.typeText = (TextView) bindings[3];
    this.openStatusText = (TextView) bindings[4];
    this.ratingText = (TextView) bindings[5];
    this.ratingBar = (RatingBar) bindings[6];
    this.distanceText = (TextView) bindings[7];
    this.separatorView = (View) bindings[8];
    this.getDirectionButton = (Button) bindings[9];
    this.saveLocationButton = (Button) bindings[10];
    this.userRatingsText = (TextView) bindings[11];
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's layout tag, then records this binding on the root so a later bind of the
    // same view can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Marks the binding dirty and schedules executeBindings, which only clears the mark because
      // no view takes bound values.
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
    // Always false: the layout has no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag is what makes hasPendingBindings false after a pass.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static PoiHorizontalListItemWaypointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The layout must produce this binding type, because DataBindingUtil returns it through an
    // unchecked generic cast.
    return DataBindingUtil.inflate(inflater, R.layout.poi_horizontal_list_item_waypoint, root, attachToRoot);
  }

  @NonNull
  public static PoiHorizontalListItemWaypointBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.poi_horizontal_list_item_waypoint, null, false);
  }

  @NonNull
  public static PoiHorizontalListItemWaypointBinding bind(@NonNull View view) {
    // Returns the binding already on the view if there is one, and otherwise creates one.
    return DataBindingUtil.bind(view);
  }
}
