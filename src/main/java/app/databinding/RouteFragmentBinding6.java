/*
 * Concrete data binding for the route screen layout. It maps 24 views and included layouts out of
 * the inflated tree, keeps a dirty-bit mask of what changed, and pushes the route fragment, title,
 * distance text and RouteViewModel into the views and six included bindings. Setters and change
 * callbacks only set bits and request a rebind; executeBindings later snapshots and clears the
 * mask and reruns just the blocks whose bits are set. Seven Boolean LiveData from the view model
 * drive visibility through BindingAdapters.bindVisibility, and four reused click handler objects
 * forward clicks to the fragment.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.RouteViewModel;
import places.ui.BindingAdapters;

import com.galletor.reprime.ui.home.navigation.fragment.RouteFragment;

public class RouteFragmentBinding6 extends FragmentRouteBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Includes per parent slot: the root (slot 0) holds the header, quick access and waypoint
        // sheet includes in slots 10, 12 and 15, and slots 5, 8 and 9 each hold one bottom sheet
        // include in slots 11, 13 and 14. The size 24 must match the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, 
            new String[] {"layout_navigation_header", "bottomsheet_routefragment_quick_access", "locationsaved_successful_bottomsheet_waypoint"},
            new int[] {10, 12, 15},
            new int[] {com.rena.galletor.reprime.R.layout.layout_navigation_header,
                            com.rena.galletor.reprime.R.layout.bottomsheet_routefragment_quick_access,
                            com.rena.galletor.reprime.R.layout.locationsaved_successful_bottomsheet_waypoint});
        sIncludes.setIncludes(5, 
            new String[] {"bottomsheet_navigate"},
            new int[] {11},
            new int[] {com.rena.galletor.reprime.R.layout.bottomsheet_navigate});
        sIncludes.setIncludes(8, 
            new String[] {"bottomsheet_poi_list_waypoint"},
            new int[] {13},
            new int[] {com.rena.galletor.reprime.R.layout.bottomsheet_poi_list_waypoint});
        sIncludes.setIncludes(9, 
            new String[] {"bottomsheet_save_location_waypoint"},
            new int[] {14},
            new int[] {com.rena.galletor.reprime.R.layout.bottomsheet_save_location_waypoint});
        // Views found only by id take slots 16 to 23; slots 0 to 9 are filled by mapBindings from
        // the layout's binding tags rather than from ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.rena.galletor.reprime.R.id.guideline95, 16);
        sViewsWithIds.put(com.rena.galletor.reprime.R.id.destinations_recyclerview, 17);
        sViewsWithIds.put(com.rena.galletor.reprime.R.id.duration, 18);
        sViewsWithIds.put(com.rena.galletor.reprime.R.id.drop_pin_hint, 19);
        sViewsWithIds.put(com.rena.galletor.reprime.R.id.textView19, 20);
        sViewsWithIds.put(com.rena.galletor.reprime.R.id.add_stop_button, 21);
        sViewsWithIds.put(com.rena.galletor.reprime.R.id.progress_bar, 22);
        sViewsWithIds.put(com.rena.galletor.reprime.R.id.dim_overlay, 23);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View scrimView;
    /**
     * Handler objects are created lazily on the first bind with a non-null fragment, then reused
     * with only their target fragment swapped.
     */
    private RouteFragmentBinding6.FirstClickHandler mNavigateListener;
    private RouteFragmentBinding6.SecondClickHandler mStartListener;
    private RouteFragmentBinding6.ThirdClickHandler mSaveListener;
    private RouteFragmentBinding6.FourthClickHandler mSettingsListener;
    /**
     * Pending-update bit mask; it starts with all bits set and invalidateAll in the constructor
     * resets it to 0x10000. Bits 0x1, 0x2, 0x8, 0x400, 0x800 and 0x1000 belong to the included
     * bindings, 0x4 to 0x200 to the seven LiveData flags, 0x2000 to the fragment, 0x4000 to the
     * title, 0x8000 to the view model, 0x10000 to a full rebind and 0x20000 to the distance text.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RouteFragmentBinding6(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the root's tree once and fills a 24-slot array using sIncludes and
        // sViewsWithIds; the private constructor then casts each slot to its view or binding type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private RouteFragmentBinding6(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 13 local fields matches ids 0 to 12 in onFieldChange: six included bindings (0, 1, 3,
        // 10, 11, 12) and seven LiveData flags (2 and 4 to 9).
        super(bindingComponent, root, 13
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
            , (HeaderViewModel) bindings[15]
            , (NavigationContentBinding) bindings[10]
            , (RouteFragmentBinding3) bindings[11]
            , (RecyclerView) bindings[7]
            , (BaseRouteFragmentBinding) bindings[13]
            , (SettingsViewModel) bindings[12]
            , (RouteFragmentBinding) bindings[14]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[9]
            , (TextView) bindings[20]
            , (ImageView) bindings[6]
            , (TextView) bindings[21]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.FrameLayout) bindings[23]
            );
        // Clears the tags that mapBindings used to locate these views, so the tag slot no longer
        // carries binding markers.
        this.backButton.setTag(null);
        this.quickAccessSheet.setTag(null);
        this.secondButton.setTag(null);
        this.searchContainer.setTag(null);
        this.sheetLayout.setTag(null);
        // setContainedBinding links each included binding to this one, so a rebind that the child
        // requests is routed through this binding and run by executeBindingsOn.
        setContainedBinding(this.headerView);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrimView = (android.view.View) bindings[1];
        this.scrimView.setTag(null);
        setContainedBinding(this.navigationContent);
        setContainedBinding(this.routeHeader);
        this.stepsList.setTag(null);
        setContainedBinding(this.baseFragment);
        setContainedBinding(this.settingsView);
        setContainedBinding(this.routeFragmentView);
        this.bottomSheetLayout.setTag(null);
        this.updateButton.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding can find it later;
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x10000. That single bit is in every mask
                // executeBindings tests, including the 0x30000 distance-text mask, so it alone
                // reruns every block; each child is invalidated too because each binds its own
                // state.
                mDirtyFlags = 0x10000L;
        }
        navigationContent.invalidateAll();
        routeHeader.invalidateAll();
        settingsView.invalidateAll();
        baseFragment.invalidateAll();
        routeFragmentView.invalidateAll();
        headerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True if this binding or any of the six included bindings has queued work; a child
            // with pending bindings counts even when this mask is zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (navigationContent.hasPendingBindings()) {
            return true;
        }
        if (routeHeader.hasPendingBindings()) {
            return true;
        }
        if (settingsView.hasPendingBindings()) {
            return true;
        }
        if (baseFragment.hasPendingBindings()) {
            return true;
        }
        if (routeFragmentView.hasPendingBindings()) {
            return true;
        }
        if (headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter, and any other id returns false. A value of the
        // wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        // variable ids: 5 = routeFragment, 4 = title, 12 = viewModel
        if (5 == variableId) {
            setRouteFragment((com.galletor.reprime.ui.home.navigation.fragment.RouteFragment) variable);
        }
        else if (4 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setViewModel((RouteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRouteFragment(@Nullable RouteFragment routeFragment) {
        // The field is stored before the bit is set so that executeBindings reads the new value.
        // Example: from a mask of 0, this leaves 0x2000, which matches only the 0x12000 blocks;
        // handlers, the fragment on included bindings and addStopButton are refreshed, and all
        // visibility blocks are skipped.
        this.mRouteFragment = routeFragment;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        // Bit 0x4000 is tested only by the 0x14000 block, which hands the title to
        // routeHeader.setRouteName.
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setDistanceText(@Nullable java.lang.String distanceText) {
        // Bit 0x20000 is tested only by the 0x30000 block, which writes the text straight into
        // routeHeader.distanceText. Unlike the other setters, this one sends no property-change
        // notification.
        this.mDistanceText = distanceText;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable RouteViewModel viewModel) {
        // Bit 0x8000 is in every LiveData mask (0x18xxx). A new view model therefore makes
        // executeBindings fetch all seven LiveData again, move the observer registrations to them,
        // and pass the model to five included bindings.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an object registered under localFieldId changes, and each case only sets
        // that object's dirty bit. Returning true makes the base schedule a rebind, while unlisted
        // ids return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseFragmentBinding((BaseRouteFragmentBinding) object, fieldId);
            case 1 :
                return onChangeSettingsBinding((SettingsViewModel) object, fieldId);
            case 2 :
                return onChangeLiveFlag4((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeBottomSheetBinding((NavigationContentBinding) object, fieldId);
            case 4 :
                return onChangeLiveFlag10((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeLiveFlag20((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeLiveFlag40((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeLiveFlag80((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeLiveFlag100((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeLiveFlag200((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeQuickAccessBinding((RouteFragmentBinding3) object, fieldId);
            case 11 :
                return onChangeWaypointBinding((RouteFragmentBinding) object, fieldId);
            case 12 :
                return onChangeHeaderBinding((HeaderViewModel) object, fieldId);
        }
        return false;
    }

    // fieldId 0 means that every property of the observed object changed
    private boolean onChangeHeaderBinding(HeaderViewModel HeaderBinding, int fieldId) {
        // Any other fieldId names one property, which this binding does not track, so false is
        // returned and no rebind is scheduled; the other handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomSheetBinding(NavigationContentBinding BottomSheetBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQuickAccessBinding(RouteFragmentBinding3 QuickAccessBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBaseFragmentBinding(BaseRouteFragmentBinding BaseFragmentBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsBinding(SettingsViewModel SettingsBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWaypointBinding(RouteFragmentBinding WaypointBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * The LiveData handlers map local ids to bits: 2 to 0x4, 4 to 0x10, 5 to 0x20, 6 to 0x40, 7 to
     * 0x80, 8 to 0x100 and 9 to 0x200. Each bit selects one read block and one visibility block in
     * executeBindings.
     */
    private boolean onChangeLiveFlag20(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Flag20Live, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveFlag100(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Flag100Live, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveFlag40(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Flag40Live, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveFlag200(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Flag200Live, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveFlag80(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Flag80Live, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveFlag10(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Flag10Live, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveFlag4(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Flag4Live, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the mask under the lock, then works only from the copy, so a change
        // that arrives mid-bind sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so every block in this pass sees the same fragment,
        // title and view model.
        RouteFragment routeFragment = mRouteFragment;
        // Flags default to false, so when the view model or its LiveData is null, false is what
        // reaches bindVisibility.
        boolean flag100 = false;
        java.lang.String title = mTitle;
        androidx.lifecycle.LiveData<java.lang.Boolean> flag4Live = null;
        boolean flag20 = false;
        boolean flag40 = false;
        boolean flag80 = false;
        android.view.View.OnClickListener navigateListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener startListenerAndroidViewViewOnClickListener = null;
        boolean flag10 = false;
        boolean flag200 = false;
        RouteViewModel viewModel = mViewModel;
        android.view.View.OnClickListener saveListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener settingsListenerAndroidViewViewOnClickListener = null;
        boolean flag4 = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> flag20Live = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> flag40Live = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> flag80Live = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> flag100Live = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> flag10Live = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> flag200Live = null;

        if ((dirtyFlags & 0x12000L) != 0) {
            // Handlers are built only for a non-null fragment. With a null fragment, the listener
            // locals stay null and the views below have their listeners cleared.
            if (routeFragment != null) {
                // click handlers are created once and rebound to the current fragment
                if (mNavigateListener == null) {
                    mNavigateListener = new RouteFragmentBinding6.FirstClickHandler();
                }
                // setValue returns the handler itself for a non-null fragment, so the same object
                // is reinstalled on every rebind with only its target updated.
                navigateListenerAndroidViewViewOnClickListener = mNavigateListener.setValue(routeFragment);
                if (mStartListener == null) {
                    mStartListener = new RouteFragmentBinding6.SecondClickHandler();
                }
                startListenerAndroidViewViewOnClickListener = mStartListener.setValue(routeFragment);
                if (mSaveListener == null) {
                    mSaveListener = new RouteFragmentBinding6.ThirdClickHandler();
                }
                saveListenerAndroidViewViewOnClickListener = mSaveListener.setValue(routeFragment);
                if (mSettingsListener == null) {
                    mSettingsListener = new RouteFragmentBinding6.FourthClickHandler();
                }
                settingsListenerAndroidViewViewOnClickListener = mSettingsListener.setValue(routeFragment);
            }
        }
        // Example: getRouteVisible() holds true and changes to false. onChangeLiveFlag4 sets 0x4,
        // this 0x18004 mask matches, flag4 becomes false, and later only searchContainer and
        // scrimView get their visibility rebound.
        if ((dirtyFlags & 0x18004L) != 0) {

                if (viewModel != null) {
                    // read viewModel.flag4Live
                    flag4Live = viewModel.getRouteVisible();
                }
                // Registration runs even when flag4Live is null: a null value drops the observer
                // left from an earlier view model, and a new LiveData replaces the old one under
                // local id 2.
                updateLiveDataRegistration(2, flag4Live);


                if (flag4Live != null) {
                    // read viewModel.flag4Live.getValue()
                    flag4 = safeUnbox(flag4Live.getValue());
                }
        }
        // The remaining LiveData blocks repeat the same read, register and unbox steps, each with
        // its own local id and bit. The views each flag controls are set in the second half of
        // this method.
        if ((dirtyFlags & 0x18010L) != 0) {

                if (viewModel != null) {
                    // read viewModel.flag10Live
                    flag10Live = viewModel.getShowAllPois();
                }
                updateLiveDataRegistration(4, flag10Live);


                if (flag10Live != null) {
                    // read viewModel.flag10Live.getValue()
                    flag10 = safeUnbox(flag10Live.getValue());
                }
        }
        if ((dirtyFlags & 0x18020L) != 0) {

                if (viewModel != null) {
                    // read viewModel.flag20Live
                    flag20Live = viewModel.getShowLocationSaved();
                }
                updateLiveDataRegistration(5, flag20Live);


                if (flag20Live != null) {
                    // read viewModel.flag20Live.getValue()
                    flag20 = safeUnbox(flag20Live.getValue());
                }
        }
        if ((dirtyFlags & 0x18040L) != 0) {

                if (viewModel != null) {
                    // read viewModel.flag40Live
                    flag40Live = viewModel.getResultsShown();
                }
                updateLiveDataRegistration(6, flag40Live);


                if (flag40Live != null) {
                    // read viewModel.flag40Live.getValue()
                    flag40 = safeUnbox(flag40Live.getValue());
                }
        }
        if ((dirtyFlags & 0x18080L) != 0) {

                if (viewModel != null) {
                    // read viewModel.flag80Live
                    flag80Live = viewModel.getShowSaveLocationSheet();
                }
                updateLiveDataRegistration(7, flag80Live);


                if (flag80Live != null) {
                    // read viewModel.flag80Live.getValue()
                    flag80 = safeUnbox(flag80Live.getValue());
                }
        }
        if ((dirtyFlags & 0x18100L) != 0) {

                if (viewModel != null) {
                    // read viewModel.flag100Live
                    flag100Live = viewModel.getRouteSummaryVisible();
                }
                updateLiveDataRegistration(8, flag100Live);


                if (flag100Live != null) {
                    // read viewModel.flag100Live.getValue()
                    flag100 = safeUnbox(flag100Live.getValue());
                }
        }
        if ((dirtyFlags & 0x18200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.flag200Live
                    flag200Live = viewModel.getPickerVisibleLive();
                }
                updateLiveDataRegistration(9, flag200Live);


                if (flag200Live != null) {
                    // read viewModel.flag200Live.getValue()
                    flag200 = safeUnbox(flag200Live.getValue());
                }
        }
        // Same mask as the handler block above, so listeners and the fragment always change
        // together. All six included bindings receive the fragment here and use it when
        // executeBindingsOn runs them at the end.
        if ((dirtyFlags & 0x12000L) != 0) {

            this.backButton.setOnClickListener(navigateListenerAndroidViewViewOnClickListener);
            this.secondButton.setOnClickListener(startListenerAndroidViewViewOnClickListener);
            this.headerView.setFragment(routeFragment);
            this.navigationContent.setNavigationFragment(routeFragment);
            this.routeHeader.setRouteFragment(routeFragment);
            this.baseFragment.setRouteFragment(routeFragment);
            this.settingsView.setFragment(routeFragment);
            this.routeFragmentView.setRouteFragment(routeFragment);
            this.updateButton.setOnClickListener(saveListenerAndroidViewViewOnClickListener);
            // The header's end icon opens the route settings; it shows here, its word beside it.
            this.navigationContent.endIcon.setOnClickListener(settingsListenerAndroidViewViewOnClickListener);
            this.navigationContent.endText.setVisibility(View.VISIBLE);
            this.navigationContent.endIcon.setVisibility(View.VISIBLE);
            // A new method reference is created on each pass through this block, and a null
            // fragment removes the listener.
            this.addStopButton.setOnClickListener(routeFragment == null ? null : routeFragment::onAddWaypointClicked);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            // The value from getRouteSummaryVisible sets quickAccessSheet's visibility.
            BindingAdapters.bindVisibility(this.quickAccessSheet, flag100);
        }
        if ((dirtyFlags & 0x18004L) != 0) {

            BindingAdapters.bindVisibility(this.searchContainer, flag4);
            // searchContainer and scrimView always share one visibility, both taken from
            // getRouteVisible.
            BindingAdapters.bindVisibility(this.scrimView, flag4);
        }
        if ((dirtyFlags & 0x18010L) != 0) {

            BindingAdapters.bindVisibility(this.sheetLayout, flag10);
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            // getShowLocationSaved controls the whole included headerView layout through its root
            // view.
            BindingAdapters.bindVisibility(this.headerView.getRoot(), flag20);
        }
        if ((dirtyFlags & 0x18000L) != 0) {

            // Only 0x8000 or a full invalidate reach this block, so LiveData ticks alone never
            // resend the model. navigationContent is the one included binding not given the model
            // here.
            this.headerView.setViewModel(viewModel);
            this.routeHeader.setViewModel(viewModel);
            this.baseFragment.setViewModel(viewModel);
            this.settingsView.setViewModel(viewModel);
            this.routeFragmentView.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x30000L) != 0) {
            // mDistanceText is read from the field rather than a snapshot local and written
            // directly into a view of the included routeHeader.
            this.routeHeader.distanceText.setText(mDistanceText);
        }
        if ((dirtyFlags & 0x14000L) != 0) {

            this.routeHeader.setRouteName(title);
        }
        if ((dirtyFlags & 0x18040L) != 0) {

            // getResultsShown shows or hides the steps list and the update button together.
            BindingAdapters.bindVisibility(this.stepsList, flag40);
            BindingAdapters.bindVisibility(this.updateButton, flag40);
            // View all's word lies on it in its frame (fragment_route), which shows and hides with it.
            BindingAdapters.bindVisibility((View) this.updateButton.getParent(), flag40);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            // getPickerVisibleLive controls the included settings view as a whole, through its
            // root.
            BindingAdapters.bindVisibility(this.settingsView.getRoot(), flag200);
        }
        if ((dirtyFlags & 0x18080L) != 0) {

            // getShowSaveLocationSheet controls bottomSheetLayout.
            BindingAdapters.bindVisibility(this.bottomSheetLayout, flag80);
        }
        // Included bindings run last, after their variables were set above, so they bind against
        // this pass's fragment and view model; a child with nothing pending does no work.
        executeBindingsOn(navigationContent);
        executeBindingsOn(routeHeader);
        executeBindingsOn(settingsView);
        executeBindingsOn(baseFragment);
        executeBindingsOn(routeFragmentView);
        executeBindingsOn(headerView);
    }
    // Listener Stub Implementations
    public static class FirstClickHandler implements android.view.View.OnClickListener{
        /**
         * Target fragment. onClick dereferences it, and executeBindings only installs this handler
         * after setValue with a non-null fragment.
         */
        private com.galletor.reprime.ui.home.navigation.fragment.RouteFragment value;
        public FirstClickHandler setValue(com.galletor.reprime.ui.home.navigation.fragment.RouteFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the caller install "no listener" in one
            // step; the same rule holds in the other three handlers.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on backButton; passes the clicked view to onBackClicked.
            this.value.onBackClicked(arg0); 
        }
    }
    public static class SecondClickHandler implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.RouteFragment value;
        public SecondClickHandler setValue(com.galletor.reprime.ui.home.navigation.fragment.RouteFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on secondButton; passes the clicked view to onAddWaypointConfirmed.
            this.value.onAddWaypointConfirmed(arg0); 
        }
    }
    public static class ThirdClickHandler implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.RouteFragment value;
        public ThirdClickHandler setValue(com.galletor.reprime.ui.home.navigation.fragment.RouteFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on updateButton; passes the clicked view to updateAdapter.
            this.value.updateAdapter(arg0); 
        }
    }
    public static class FourthClickHandler implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.RouteFragment value;
        public FourthClickHandler setValue(com.galletor.reprime.ui.home.navigation.fragment.RouteFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on navigationContent.endIcon; the clicked view is not passed on.
            this.value.onOpenRouteOptions(); 
        }
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to all six included bindings so that their LiveData observers follow
        // the same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        navigationContent.setLifecycleOwner(lifecycleOwner);
        routeHeader.setLifecycleOwner(lifecycleOwner);
        settingsView.setLifecycleOwner(lifecycleOwner);
        baseFragment.setLifecycleOwner(lifecycleOwner);
        routeFragmentView.setLifecycleOwner(lifecycleOwner);
        headerView.setLifecycleOwner(lifecycleOwner);
    }
}
