/*
 * Binds the route screen to a RouteFragment, a route name and a RouteViewModel. The name fills
 * startLabel, four views forward taps to fragment handlers, and the view model's hasWaypoints
 * LiveData drives bindVisibility on two views. Each setter records one dirty bit and requests a
 * rebind, while the LiveData, observed in local slot 0, marks bit 0x1 when it changes.
 * executeBindings snapshots and clears the flags under the lock, then applies only the groups
 * whose mask intersects the snapshot.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import places.ui.BindingAdapters;
import app.viewmodel.RouteViewModel;
import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.RouteFragment;

public class RouteFragmentBinding4 extends RouteFragmentBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.golden_bar, 8);
        sViewsWithIds.put(R.id.image_swipe_up, 9);
        sViewsWithIds.put(R.id.routedetail_parent, 10);
        sViewsWithIds.put(R.id.image_swipe_down, 11);
        sViewsWithIds.put(R.id.eta, 12);
        sViewsWithIds.put(R.id.bike, 13);
        sViewsWithIds.put(R.id.guideline74, 14);
        sViewsWithIds.put(R.id.navigate, 15);
        sViewsWithIds.put(R.id.image_directions, 16);
        sViewsWithIds.put(R.id.image_record_route, 17);
        sViewsWithIds.put(R.id.guideline71, 18);
        sViewsWithIds.put(R.id.view16, 19);
        sViewsWithIds.put(R.id.guideline73, 20);
        sViewsWithIds.put(R.id.text_route_details, 21);
        sViewsWithIds.put(R.id.route_details, 22);
    }
    @Nullable
    private DetailsClickListener mDetailsListener;
    @Nullable
    private NavigateClickListener mNavigateListener;
    @Nullable
    private SwipeUpClickListener mSwipeUpListener;
    @Nullable
    private SwipeDownClickListener mSwipeDownListener;

    public RouteFragmentBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 23-slot array, and the private constructor casts each slot to the
        // type the superclass constructor expects, in that constructor's parameter order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private RouteFragmentBinding4(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the local field count, for the hasWaypoints LiveData alone. Slot 8 is wrapped
        // with ContentHeaderBinding.bind when present and passed as null otherwise.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , bindings[8] != null ? ContentHeaderBinding.bind((android.view.View) bindings[8]) : null
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.headerContainer.setTag(null);
        this.startLabel.setTag(null);
        this.bottomSheet.setTag(null);
        this.mapIcon.setTag(null);
        this.routeCard.setTag(null);
        this.titleText.setTag(null);
        this.bottomDivider.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x10, which every mask in executeBindings contains, so a full rebind
                // runs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 5, 4 and 12 select the fragment, route name and view model; a value of the wrong
        // type throws ClassCastException, and any other id returns false without storing anything.
        boolean variableSet = true;
        if (5 == variableId) {
            setRouteFragment((RouteFragment) variable);
        }
        else if (4 == variableId) {
            setRouteName((String) variable);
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
    public void setRouteName(@Nullable String RouteTitle) {
        this.routeName = RouteTitle;
        synchronized(this) {
            // Bit 0x4 triggers only the startLabel text update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setRouteFragment(@Nullable RouteFragment Fragment) {
        this.routeFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable RouteViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes executeBindings call getHasWaypoints again and move the slot-0
            // registration to the LiveData it returns.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is observed, holding the Boolean LiveData registered in
                // executeBindings.
                return onBooleanFieldChange((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onBooleanFieldChange(LiveData<Boolean> LiveDataBooleanField, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole value changed; setting 0x1 and returning true lets the
            // library schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        RouteFragment fragment = this.routeFragment;
        String mRouteTitle = this.routeName;
        RouteViewModel viewModel = this.viewModel;
        DetailsClickListener detailsListener = null;
        NavigateClickListener navigateListener = null;
        SwipeUpClickListener swipeUpListener = null;
        SwipeDownClickListener swipeDownListener = null;
        boolean viewModelGetBooleanField = false;

        // 0x12 is 0x10 | 0x2, invalidateAll or a new fragment. All four listeners are created
        // once, cached in fields, and only retargeted on later rebinds.
        if ((dirtyFlags & 0x12L) != 0 && fragment != null) {
            if (this.mDetailsListener == null) {
                this.mDetailsListener = new DetailsClickListener();
            }
            detailsListener = this.mDetailsListener.setValue(fragment);
            if (this.mNavigateListener == null) {
                this.mNavigateListener = new NavigateClickListener();
            }
            navigateListener = this.mNavigateListener.setValue(fragment);
            if (this.mSwipeUpListener == null) {
                this.mSwipeUpListener = new SwipeUpClickListener();
            }
            swipeUpListener = this.mSwipeUpListener.setValue(fragment);
            if (this.mSwipeDownListener == null) {
                this.mSwipeDownListener = new SwipeDownClickListener();
            }
            swipeDownListener = this.mSwipeDownListener.setValue(fragment);
        }
        // 0x19 is 0x10 | 0x8 | 0x1, invalidateAll, a new view model, or a new hasWaypoints value.
        if ((dirtyFlags & 0x19L) != 0) {
            LiveData<Boolean> viewModelBooleanField = null;
            if (viewModel != null) {
                viewModelBooleanField = viewModel.getHasWaypoints();
            }
            updateLiveDataRegistration(0, viewModelBooleanField);
            // safeUnbox turns a missing LiveData or a null value into false; for example, with no
            // view model set, both views below receive false.
            viewModelGetBooleanField = ViewDataBinding.safeUnbox(viewModelBooleanField != null ? viewModelBooleanField.getValue() : null);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // 0x14 is 0x10 | 0x4; a null name is passed to the text adapter unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startLabel, mRouteTitle);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // With a null fragment all four listeners are null, which removes click handling from
            // these four views.
            this.bottomSheet.setOnClickListener(detailsListener);
            this.mapIcon.setOnClickListener(navigateListener);
            this.routeCard.setOnClickListener(swipeUpListener);
            this.titleText.setOnClickListener(swipeDownListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.bindVisibility(this.bottomDivider, viewModelGetBooleanField);
            BindingAdapters.bindVisibility(this.emptyText, viewModelGetBooleanField);
        }
    }
    // Listener Stub Implementations
    public static class DetailsClickListener implements android.view.View.OnClickListener{
        private RouteFragment fragment;

        public DetailsClickListener setValue(RouteFragment fragment) {
            this.fragment = fragment;
            return this.fragment == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Set on bottomSheet; attached only with a non-null fragment because setValue returns
            // null otherwise.
            this.fragment.onStartRouteClick(arg0);
        }
    }
    public static class NavigateClickListener implements android.view.View.OnClickListener{
        private RouteFragment fragment;

        public NavigateClickListener setValue(RouteFragment fragment) {
            this.fragment = fragment;
            return this.fragment == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Set on mapIcon, under the same non-null rule as the other listeners.
            this.fragment.shareRoute(arg0);
        }
    }
    public static class SwipeUpClickListener implements android.view.View.OnClickListener{
        private RouteFragment fragment;

        public SwipeUpClickListener setValue(RouteFragment fragment) {
            this.fragment = fragment;
            return this.fragment == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Set on routeCard, under the same non-null rule.
            this.fragment.onRecordRouteClick(arg0);
        }
    }
    public static class SwipeDownClickListener implements android.view.View.OnClickListener{
        private RouteFragment fragment;

        public SwipeDownClickListener setValue(RouteFragment fragment) {
            this.fragment = fragment;
            return this.fragment == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Set on titleText, under the same non-null rule.
            this.fragment.onPreviewRouteClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.booleanField
        flag 1 (0x2L): fragment
        flag 2 (0x4L): mRouteTitle
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
