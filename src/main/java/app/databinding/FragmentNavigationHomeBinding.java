/*
 * Binds fragment_navigation_home: it locates 31 views by id and one included
 * layout_header_poi_bottomsheet, and passes the fragment variable to that included binding. The
 * located views go to the base class, while this class keeps only the root and the included
 * binding, placeHeader. A dirty-flag word records what changed: 0x1 for the view model, 0x2 for
 * the fragment and 0x4 for a full invalidate. executeBindings clears it under the lock, forwards
 * the fragment when 0x2 or 0x4 is set, and then runs placeHeader's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.RoutePlanViewModel;
import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements NavigationHomeBinding4 for fragment_navigation_home.
 */
public class FragmentNavigationHomeBinding extends NavigationHomeBinding4 {

  /**
   * Holds a single include under root view 0, layout_header_poi_bottomsheet, placed at slot 32
   * where the constructor casts it to NavigationHomeBinding2.
   */
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new IncludedLayouts(33);
    sIncludes.setIncludes(0, new String[] {"layout_header_poi_bottomsheet"}, new int[] {32},
        new int[] {R.layout.layout_header_poi_bottomsheet});
    // Maps view ids to slots 1 through 31, in the same order that the constructor passes them to
    // the base class.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rootLayout, 1);
    sViewsWithIds.put(R.id.titleText, 2);
    sViewsWithIds.put(R.id.subtitleText, 3);
    sViewsWithIds.put(R.id.contentLayout, 4);
    sViewsWithIds.put(R.id.headerInclude, 5);
    sViewsWithIds.put(R.id.topGuideline, 6);
    sViewsWithIds.put(R.id.middleGuideline, 7);
    sViewsWithIds.put(R.id.bottomGuideline, 8);
    sViewsWithIds.put(R.id.iconFirst, 9);
    sViewsWithIds.put(R.id.iconSecond, 10);
    sViewsWithIds.put(R.id.iconThird, 11);
    sViewsWithIds.put(R.id.iconFourth, 12);
    sViewsWithIds.put(R.id.iconFifth, 13);
    sViewsWithIds.put(R.id.iconSixth, 14);
    sViewsWithIds.put(R.id.iconSeventh, 15);
    sViewsWithIds.put(R.id.firstList, 16);
    sViewsWithIds.put(R.id.labelFirst, 17);
    sViewsWithIds.put(R.id.labelSecond, 18);
    sViewsWithIds.put(R.id.labelThird, 19);
    sViewsWithIds.put(R.id.secondList, 20);
    sViewsWithIds.put(R.id.bannerImage, 21);
    sViewsWithIds.put(R.id.valueFirst, 22);
    sViewsWithIds.put(R.id.valueSecond, 23);
    sViewsWithIds.put(R.id.footerLayout, 24);
    sViewsWithIds.put(R.id.bannerLayout, 25);
    sViewsWithIds.put(R.id.captionText, 26);
    sViewsWithIds.put(R.id.footerTitle, 27);
    sViewsWithIds.put(R.id.footerSubtitle, 28);
    sViewsWithIds.put(R.id.dividerFirst, 29);
    sViewsWithIds.put(R.id.dividerSecond, 30);
    sViewsWithIds.put(R.id.dividerThird, 31);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /** The picked place's header, whose icon calls the fragment's onNavigationClick. */
  @NonNull
  private final NavigationHomeBinding2 placeHeader;

  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * mapBindings fills 33 slots: 0 is the root, 1 through 31 are the views with ids, and 32 is the
   * included header binding.
   */
  public FragmentNavigationHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }

  private FragmentNavigationHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots, so no LiveData is registered and onFieldChange has nothing to report.
    // Slot 5 is bound with ContentHeaderBinding.bind only when the view was found; otherwise the
    // base class receives null.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (ConstraintLayout) bindings[4]
        , bindings[5] != null ? ContentHeaderBinding.bind((View) bindings[5]) : null
        , (Guideline) bindings[6]
        , (Guideline) bindings[7]
        , (Guideline) bindings[8]
        , (ImageView) bindings[9]
        , (ImageView) bindings[10]
        , (ImageView) bindings[11]
        , (ImageView) bindings[12]
        , (ImageView) bindings[13]
        , (ImageView) bindings[14]
        , (ImageView) bindings[15]
        , (RecyclerView) bindings[16]
        , (TextView) bindings[17]
        , (TextView) bindings[18]
        , (TextView) bindings[19]
        , (RecyclerView) bindings[20]
        , (ImageView) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[23]
        , (LinearLayout) bindings[24]
        , (ConstraintLayout) bindings[25]
        , (TextView) bindings[26]
        , (TextView) bindings[27]
        , (TextView) bindings[28]
        , (View) bindings[29]
        , (View) bindings[30]
        , (View) bindings[31]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setContainedBinding makes placeHeader route its rebind requests through this binding. It
    // must run before invalidateAll, which touches placeHeader.
    this.placeHeader = (NavigationHomeBinding2) bindings[32];
    setContainedBinding(this.placeHeader);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets 0x4, which falls inside the 0x6 mask, so the next pass forwards the fragment. It then
   * invalidates placeHeader before scheduling a single pass.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    placeHeader.invalidateAll();
    requestRebind();
  }

  /**
   * Returns true if this binding's own flags are nonzero or if placeHeader has pending work;
   * otherwise false.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (placeHeader.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  /**
   * Returns false for any variable id other than viewModel and fragment, and a value of the wrong
   * type fails the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((RoutePlanViewModel) variable);
      return true;
    } else if (BR.fragment == variableId) {
      setFragment((NavigationHomeFragment) variable);
      return true;
    }
    return false;
  }

  /**
   * Stores the value in the base class's viewModel field, sets bit 0x1 and schedules a rebind.
   */
  @Override
  public void setViewModel(@Nullable RoutePlanViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  /**
   * Bit 0x2 is inside the 0x6 mask, so the next pass hands this fragment, or null, to placeHeader.
   */
  @Override
  public void setFragment(@Nullable NavigationHomeFragment fragment) {
    this.fragment = fragment;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  /**
   * No slots are registered, so there is never a field change to turn into a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x6 covers the fragment bit 0x2 and the invalidate bit 0x4. After construction the flags are
    // 0x4, so the first pass forwards the current fragment even if it is still null.
    if ((dirtyFlags & 0x6L) != 0) {
      placeHeader.setNavigationHomeFragment(fragment);
    }
    // Runs after the fragment is forwarded, so placeHeader applies the new fragment in this same
    // pass.
    executeBindingsOn(placeHeader);
  }
}
