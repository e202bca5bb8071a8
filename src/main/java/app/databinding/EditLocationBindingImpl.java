/*
 * Binds the edit-location layout to a SavedLocationsFragment and a PlacesViewModel. Each setter
 * stores its variable, sets its own dirty bit, notifies and requests a rebind. The view model's
 * selected-location LiveData is observed as local field 0, and its changes set bit 0x1 through
 * onFieldChange. executeBindings takes the flags under the lock and clears them. It then rewires
 * the cancel button's click listener and rewrites the title text, but only for the groups whose
 * bits are set. invalidateAll sets 0x8, which both masks include, so the first pass fills every
 * bound view.
 */
package app.databinding;

import android.view.View;

import com.rena.galletor.reprime.R;

public class EditLocationBindingImpl extends EditLocationBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 2 hold the root, the title text and the cancel button, which are bound by
        // expressions and located without this table. The ids listed here fill slots 3 to 7.
        sViewsWithIds.put(R.id.hline1, 3);
        sViewsWithIds.put(R.id.vline1, 4);
        sViewsWithIds.put(R.id.vline2, 5);
        sViewsWithIds.put(R.id.view20, 6);
        sViewsWithIds.put(R.id.menu_options_recycleview, 7);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private ClickListener mAndroidViewViewOnClickListener;

    public EditLocationBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root, two bound views and five id-mapped views.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private EditLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                    View root,
                                    Object[] bindings) {
        // One local field: the LiveData slot registered in executeBindings.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
        );
        this.cancelButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the 0x8 bit is set, yet it satisfies both the 0xa and 0xd masks, so one pass
            // sets both the listener and the text.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 5 routes to the fragment setter and id 12 to the view-model setter, the same ids
        // those setters pass to notifyPropertyChanged. Any other id returns false, so the caller
        // knows it was not taken.
        if (5 == variableId) {
            setLocationListFragment((com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment) variable);
        }
        else if (12 == variableId) {
            setSavedLocationViewModel((app.viewmodel.PlacesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLocationListFragment(com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment LocationListFragment) {
        this.mLocationListFragment = LocationListFragment;
        synchronized(this) {
            // Bit 0x2 is only in the 0xa mask, so a new fragment rewires the listener without
            // re-reading the location.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSavedLocationViewModel(app.viewmodel.PlacesViewModel SavedLocationViewModel) {
        this.mSavedLocationViewModel = SavedLocationViewModel;
        synchronized(this) {
            // Bit 0x4 is only in the 0xd mask, so a new view model re-reads its selected location
            // and moves the observer to its LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, and the cast matches what executeBindings registers in that
        // slot.
        switch (localFieldId) {
            case 0 :
                return onLocationDataChanged((androidx.lifecycle.MutableLiveData<com.galletor.reprime.places.dummydata.Location>) object, fieldId);
        }
        return false;
    }
    private boolean onLocationDataChanged(androidx.lifecycle.MutableLiveData<com.galletor.reprime.places.dummydata.Location> LocationData, int fieldId) {
        switch (fieldId) {
            // A LiveData change reports fieldId 0. Setting 0x1 and returning true makes the base
            // class schedule a rebind that re-reads the title.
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
        // Copying and clearing under the lock means a change that lands during this pass sets
        // fresh bits for the next pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment locationListFragment = mLocationListFragment;
        app.viewmodel.PlacesViewModel savedLocationViewModel = mSavedLocationViewModel;
        java.lang.String editLocationText = null;
        ClickListener locationListFragmentOnDismissClick = null;

        // 0xa is 0x2 or 0x8: the fragment changed, or everything was invalidated. With a null
        // fragment the listener stays null, so the button's handler is cleared.
        if ((dirtyFlags & 0xaL) != 0 && locationListFragment != null) {
            // One listener object is reused across passes, and setValue only swaps the fragment it
            // forwards to.
            if (mAndroidViewViewOnClickListener == null) {
                mAndroidViewViewOnClickListener = new ClickListener();
            }
            locationListFragmentOnDismissClick = mAndroidViewViewOnClickListener.setValue(locationListFragment);
        }
        // 0xd covers 0x1, 0x4 and 0x8. For example, after invalidateAll the flags are 0x8, so 0x8
        // & 0xd is nonzero and this block runs.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.lifecycle.LiveData savedLocationViewModelLocationData = null;
            com.galletor.reprime.places.dummydata.Location locationDataValue = null;

            if (savedLocationViewModel != null) {
                savedLocationViewModelLocationData = savedLocationViewModel.getSelectedLocation();
            }
            // Runs even when the LiveData is null, so whatever slot 0 watched before is replaced.
            // A null here leaves nothing observed.
            updateLiveDataRegistration(0, savedLocationViewModelLocationData);
            if (savedLocationViewModelLocationData != null) {
                locationDataValue = (com.galletor.reprime.places.dummydata.Location) savedLocationViewModelLocationData.getValue();
            }
            if (locationDataValue != null) {
                editLocationText = locationDataValue.getTitle();
            }
            // The title goes in as the format argument even when it is null, so the text is always
            // rewritten on this path.
            editLocationText = this.textView2.getResources().getString(R.string.edit_location, editLocationText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.cancelButton.setOnClickListener(locationListFragmentOnDismissClick);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, editLocationText);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment value;
        /**
         * Returns null for a null fragment, so the view gets no listener rather than one with no
         * target.
         */
        public ClickListener setValue(com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click to whichever fragment the last setValue stored.
            this.value.onDismissClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): savedLocationViewModel.selectedLocation
        flag 1 (0x2L): LocationListFragment
        flag 2 (0x4L): savedLocationViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
