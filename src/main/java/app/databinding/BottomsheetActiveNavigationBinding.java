/*
 * Binds bottomsheet_active_navigation, handing fifteen views found by id, from the bottom sheet
 * container to the weather views, to NavigationFragmentBinding. mapBindings fills a sixteen-slot
 * array from the id table. The private constructor casts slots 1 to 15 in order into the
 * superclass constructor, keeps slot 0 as the root, tags it and invalidates. The layout declares
 * no variables or observed fields, so the dirty flags go from 0x1 to zero with no view updated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.rena.galletor.reprime.R;

/**
 * Implements NavigationFragmentBinding for bottomsheet_active_navigation.
 */
public class BottomsheetActiveNavigationBinding extends NavigationFragmentBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the superclass parameter order: the constructor passes slot n as the nth
    // view argument. Each id must keep its number; for example, routeRecyclerView at 10 arrives as
    // the first RecyclerView.
    sViewsWithIds.put(R.id.bottomSheet, 1);
    sViewsWithIds.put(R.id.collapsedLayout, 2);
    sViewsWithIds.put(R.id.expandedLayout, 3);
    sViewsWithIds.put(R.id.compactTemperatureText, 4);
    sViewsWithIds.put(R.id.compactWeatherIcon, 5);
    sViewsWithIds.put(R.id.compactWeatherPhrase, 6);
    sViewsWithIds.put(R.id.multiStopValueText, 7);
    sViewsWithIds.put(R.id.singleStopValueText, 8);
    sViewsWithIds.put(R.id.recordingStatusText, 9);
    sViewsWithIds.put(R.id.routeRecyclerView, 10);
    sViewsWithIds.put(R.id.waypointsRecyclerView, 11);
    sViewsWithIds.put(R.id.temperatureText, 12);
    sViewsWithIds.put(R.id.weatherIcon, 13);
    sViewsWithIds.put(R.id.weatherLayout, 14);
    sViewsWithIds.put(R.id.weatherPhrase, 15);
  }

  /**
   * Typed as a plain View, so the root can be any view class.
   */
  @NonNull
  private final View mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public BottomsheetActiveNavigationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is one more than the highest slot number, 15.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private BottomsheetActiveNavigationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed local fields.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (View) bindings[2]
        , (View) bindings[3]
        , (TextView) bindings[4]
        , (ImageView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (RecyclerView) bindings[10]
        , (RecyclerView) bindings[11]
        , (TextView) bindings[12]
        , (ImageView) bindings[13]
        , (View) bindings[14]
        , (TextView) bindings[15]);
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only bit; hasPendingBindings stays true until executeBindings clears it.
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
    return false;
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
