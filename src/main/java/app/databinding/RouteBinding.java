/*
 * Binds a route screen's views to a RouteFragment, attaching two click listeners to an add-stop
 * layout and a view-all control. The fragment is set through setFragment or setVariable id 5, and
 * a view model through setVariable id 12. Setting the fragment raises bit 0x1, invalidateAll
 * raises 0x4, and executeBindings rebuilds the listeners whenever either bit is present. One
 * included header, slot 3, is wrapped through ContentHeaderBinding.bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RouteBinding extends SettingsViewModel {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slots 3 to 9 are found by id. Slots 0 to 2 come from binding tags.
     */
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        VIEW_IDS.put(com.rena.galletor.reprime.R.id.golden_bar, 3);
        VIEW_IDS.put(com.rena.galletor.reprime.R.id.quick_access, 4);
        VIEW_IDS.put(com.rena.galletor.reprime.R.id.horizontal_view, 5);
        VIEW_IDS.put(com.rena.galletor.reprime.R.id.saved_locations, 6);
        VIEW_IDS.put(com.rena.galletor.reprime.R.id.place_image_box, 7);
        VIEW_IDS.put(com.rena.galletor.reprime.R.id.place_image, 8);
        VIEW_IDS.put(com.rena.galletor.reprime.R.id.poi_name, 9);
    }

    /**
     * Both listeners are created on first use and reused, with only their fragment swapped on each
     * bind.
     */
    private app.databinding.RouteBinding.FirstRouteListener mFragmentOnViewAllClickAndroidViewViewOnClickListener;
    private app.databinding.RouteBinding.SecondRouteListener mFragmentOnAddStopClickAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    public RouteBinding(DataBindingComponent bindingComponent, View root) {
        // The 10 slots are tagged slots 0 to 2 plus id slots 3 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    private RouteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , bindings[3] != null ? app.databinding.ContentHeaderBinding.bind((android.view.View) bindings[3]) : null
                , (android.widget.HorizontalScrollView) bindings[5]
                , (android.widget.ImageView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.TextView) bindings[1]
        );
        // The three tagged views have their tags cleared, then the root is linked to this binding
        // and a full bind is scheduled.
        this.addStopLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.viewAllButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Listener Stub Implementations
    public static class FirstRouteListener implements android.view.View.OnClickListener {
        private com.galletor.reprime.ui.home.navigation.fragment.RouteFragment value;

        public FirstRouteListener setValue(com.galletor.reprime.ui.home.navigation.fragment.RouteFragment value) {
            this.value = value;
            // A null fragment yields a null listener, so the control then has no click handler.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onViewAllClick.
            this.value.onViewAllClick(arg0);
        }
    }

    public static class SecondRouteListener implements android.view.View.OnClickListener {
        private com.galletor.reprime.ui.home.navigation.fragment.RouteFragment value;

        public SecondRouteListener setValue(com.galletor.reprime.ui.home.navigation.fragment.RouteFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onAddStopClick.
            this.value.onAddStopClick(arg0);
        }
    }

    @Override
    public void setFragment(com.galletor.reprime.ui.home.navigation.fragment.RouteFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // Bit 0x1 records the fragment change. Property 5 is notified to match the id
            // setVariable maps to the fragment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(app.viewmodel.RouteViewModel ViewModel) {
        // Only stores the reference. It raises no dirty bit and requests no rebind, and
        // executeBindings does not read it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 marks a full invalidation and replaces any earlier bits. Bit 0x2 is not
            // used.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 5 sets the fragment and id 12 sets the view model. Any other id returns false.
        if (5 == variableId) {
            setFragment((com.galletor.reprime.ui.home.navigation.fragment.RouteFragment) variable);
        } else if (12 == variableId) {
            setViewModel((app.viewmodel.RouteViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock so that bits raised during the update are
        // not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galletor.reprime.ui.home.navigation.fragment.RouteFragment fragment = mFragment;
        app.databinding.RouteBinding.FirstRouteListener fragmentOnViewAllClickAndroidViewViewOnClickListener = null;
        app.databinding.RouteBinding.SecondRouteListener fragmentOnAddStopClickAndroidViewViewOnClickListener = null;

        // 0x5 combines the fragment bit 0x1 and the invalidate bit 0x4. For example, a mask of 0x4
        // from the constructor's invalidateAll gives 0x4 & 0x5 = 0x4, so the listeners are built
        // on the first bind.
        if ((dirtyFlags & 0x5L) != 0) {


            if (fragment != null) {
                // read fragment::onViewAllClick
                fragmentOnViewAllClickAndroidViewViewOnClickListener = (((mFragmentOnViewAllClickAndroidViewViewOnClickListener == null) ? (mFragmentOnViewAllClickAndroidViewViewOnClickListener = new app.databinding.RouteBinding.FirstRouteListener()) : mFragmentOnViewAllClickAndroidViewViewOnClickListener).setValue(fragment));
                // read fragment::onAddStopClick
                fragmentOnAddStopClickAndroidViewViewOnClickListener = (((mFragmentOnAddStopClickAndroidViewViewOnClickListener == null) ? (mFragmentOnAddStopClickAndroidViewViewOnClickListener = new app.databinding.RouteBinding.SecondRouteListener()) : mFragmentOnAddStopClickAndroidViewViewOnClickListener).setValue(fragment));
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The add-stop layout calls onAddStopClick and the view-all control calls
            // onViewAllClick. A null fragment clears both handlers.
            this.addStopLayout.setOnClickListener(fragmentOnAddStopClickAndroidViewViewOnClickListener);
            this.viewAllButton.setOnClickListener(fragmentOnViewAllClickAndroidViewViewOnClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
