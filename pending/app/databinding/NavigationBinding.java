package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment;

/**
 * Binds the navigation screen: a click listener from NavigationFragment, and two texts from
 * NavigationViewModel LiveData.
 */
public class NavigationBinding extends NavigationFragmentBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id-only views take slots 4 to 18, so the array size is 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout10, 4);
        sViewsWithIds.put(R.id.location_marker, 5);
        sViewsWithIds.put(R.id.image_lock, 6);
        sViewsWithIds.put(R.id.cast_nav, 7);
        sViewsWithIds.put(R.id.nav_progress, 8);
        sViewsWithIds.put(R.id.hint_message, 9);
        sViewsWithIds.put(R.id.unlock_slider, 10);
        sViewsWithIds.put(R.id.swipe_hint, 11);
        sViewsWithIds.put(R.id.swipe_thumb, 12);
        sViewsWithIds.put(R.id.connection_bg, 13);
        sViewsWithIds.put(R.id.connection_status, 14);
        sViewsWithIds.put(R.id.menu_options, 15);
        sViewsWithIds.put(R.id.ip_address, 16);
        sViewsWithIds.put(R.id.message_constraint, 17);
        sViewsWithIds.put(R.id.hexMessage, 18);
    }
    private NavigationBinding.NavigationClickListener mNavigationListener;

    public NavigationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private NavigationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, which are the LiveData slots 0 and 1 used by
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.Button) bindings[3]
            , (com.google.android.material.slider.Slider) bindings[10]
            );
        this.labelText.setTag(null);
        this.footerLayout.setTag(null);
        this.secondText.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 is the destination title, 0x2 the waypoint label, 0x4 the
                // fragment, 0x8 the view model and 0x10 a full invalidate.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 and 12 are the generated binding ids of the fragment and view model variables
        if (5 == variableId) {
            setFragment((com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment) variable);
        }
        else if (12 == variableId) {
            setViewModel((app.viewmodel.NavigationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(app.viewmodel.NavigationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case numbers must match the slots passed to updateLiveDataRegistration and stay
                // below the count given to super.
                return onChangeViewModelDestinationTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelWaypointLabelLive((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDestinationTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDestinationTitle, int fieldId) {
        // fieldId 0 means the LiveData value changed, and that marks only the title bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWaypointLabelLive(androidx.lifecycle.LiveData<java.lang.String> ViewModelWaypointLabelLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDestinationTitle = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelWaypointLabelLive = null;
        app.viewmodel.NavigationViewModel viewModel = this.viewModel;
        String viewModelDestinationTitleGetValue = null;
        java.lang.String viewModelWaypointLabelLiveGetValue = null;
        com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment fragment = this.fragment;
        android.view.View.OnClickListener fragmentOnExitTripModeAndroidViewViewOnClickListener = null;

        // 0x14 covers a fragment change or a full invalidate.
        if ((dirtyFlags & 0x14L) != 0) {
            if (fragment != null) {
                // read fragment::onExitTripMode
                fragmentOnExitTripModeAndroidViewViewOnClickListener = (((mNavigationListener == null) ? (mNavigationListener = new NavigationClickListener()) : mNavigationListener).setFragment(fragment));
            }
        }
        // 0x1b is the union of the two text masks, 0x19 and 0x1a. A change to the fragment alone
        // (0x4) skips this block.
        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 covers the title LiveData, the view model or a full invalidate. For example, a
            // new title value sets 0x1, and 0x1 & 0x1a is 0, so the waypoint text is not
            // rewritten.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel::destinationTitle
                    viewModelDestinationTitle = viewModel.getDestinationTitle();
                }
                // Moves observation slot 0 to the current LiveData and drops any earlier one. When
                // the value passed is null, nothing stays observed.
                updateLiveDataRegistration(0, viewModelDestinationTitle);
                if (viewModelDestinationTitle != null) {
                    // read viewModel::destinationTitle.getValue()
                    viewModelDestinationTitleGetValue = viewModelDestinationTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel::waypointLabelLive
                    viewModelWaypointLabelLive = viewModel.getWaypointLabelLive();
                }
                // The same applies to slot 1. A new view model therefore stops updates from the
                // old view model's label.
                updateLiveDataRegistration(1, viewModelWaypointLabelLive);
                if (viewModelWaypointLabelLive != null) {
                    // read viewModel::waypointLabelLive.getValue()
                    viewModelWaypointLabelLiveGetValue = viewModelWaypointLabelLive.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A null view model or an unset LiveData value leaves the text null, which empties the
            // TextView.
            TextViewBindingAdapter.setText(this.labelText, viewModelWaypointLabelLiveGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, viewModelDestinationTitleGetValue);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // A null fragment leaves the listener null, which removes the click handler.
            this.secondText.setOnClickListener(fragmentOnExitTripModeAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class NavigationClickListener implements android.view.View.OnClickListener{
        private NavigationFragment value;
        public NavigationClickListener setFragment(NavigationFragment value) {
            this.value = value;
            // Returns null for a null fragment so the caller detaches the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onExitTripMode(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
