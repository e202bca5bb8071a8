/*
 * Drives the removed-location card: it shows a message built from the title of the view model's
 * selected location and wires two views to a SavedLocationsFragment. The fragment (id 5) and the
 * view model (id 12) each set a dirty bit and request a rebind. The selected-location LiveData is
 * observed in local slot 0, so a new value sets bit 0x1 through onFieldChange. executeBindings
 * reads and clears all bits under the lock, redoes the listeners when the fragment bits are set
 * and the text when the view model or location bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.PlacesViewModel;
import com.rena.galletor.reprime.R;
import com.galletor.reprime.places.dummydata.Location;
import com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment;

public class RemovedLocationBinding extends NavigationCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view20, 4);
        sViewsWithIds.put(R.id.removed_successfully_parent, 5);
        sViewsWithIds.put(R.id.imageVieww9, 6);
    }
    @NonNull
    private final ConstraintLayout mRootLayout;
    @Nullable
    private DismissClickListener mDismissListener;
    @Nullable
    private ConfirmClickListener mConfirmListener;

    public RemovedLocationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RemovedLocationBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Passes 1 as the local field count because exactly one observable, the selected-location
        // LiveData, is tracked.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.actionButton.setTag(null);
        this.leftIcon.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x8, a bit contained in every mask in executeBindings, so everything
                // is recomputed.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        if (5 == variableId) {
            setSavedLocation((SavedLocationsFragment) variable);
        }
        else if (12 == variableId) {
            setViewModel((PlacesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSavedLocation(@Nullable SavedLocationsFragment SavedLocation) {
        this.savedLocation = SavedLocation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PlacesViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes executeBindings fetch the new view model's selected-location LiveData
            // and move the slot-0 observer to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; the cast matches what
                // updateLiveDataRegistration(0, ...) registers.
                return onLocationChanged((MutableLiveData<Location>) object, fieldId);
        }
        return false;
    }
    private boolean onLocationChanged(MutableLiveData<Location> LiveDataLocation, int fieldId) {
        switch (fieldId) {
            // Field id 0 signals a change of the whole value; returning true lets the library
            // schedule a rebind.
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
        SavedLocationsFragment savedLocation = this.savedLocation;
        PlacesViewModel viewModel = this.viewModel;
        java.lang.String titleTextAndroidStringRemoved_locat1 = null;
        DismissClickListener dismissListener = null;
        ConfirmClickListener confirmListener = null;

        // 0xa is 0x8 | 0x2, invalidateAll or a new fragment. Both listeners are created once,
        // cached in fields, and only retargeted on later rebinds.
        if ((dirtyFlags & 0xaL) != 0 && savedLocation != null) {
            if (this.mDismissListener == null) {
                this.mDismissListener = new DismissClickListener();
            }
            dismissListener = this.mDismissListener.setValue(savedLocation);
            if (this.mConfirmListener == null) {
                this.mConfirmListener = new ConfirmClickListener();
            }
            confirmListener = this.mConfirmListener.setValue(savedLocation);
        }
        // 0xd is 0x8 | 0x4 | 0x1, invalidateAll, a new view model, or a new selected-location
        // value.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<Location> mViewModelSelectedLocation1 = null;
            if (viewModel != null) {
                mViewModelSelectedLocation1 = viewModel.getSelectedLocation();
            }

            // Replaces any earlier registration in slot 0; with a null view model it passes null,
            // so nothing is observed.
            updateLiveDataRegistration(0, mViewModelSelectedLocation1);

            Location mViewModelSelectedLocation = null;
            if (mViewModelSelectedLocation1 != null) {
                mViewModelSelectedLocation = mViewModelSelectedLocation1.getValue();
            }

            java.lang.String mViewModelSelectedLocationH = null;
            if (mViewModelSelectedLocation != null) {
                mViewModelSelectedLocationH = mViewModelSelectedLocation.getTitle();
            }

            // The message is formatted even when there is no location or title; the null title is
            // then passed as the format argument.
            titleTextAndroidStringRemoved_locat1 = titleText.getResources().getString(R.string.removed_location_success, mViewModelSelectedLocationH);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // With a null fragment both listeners are null here, which clears the handlers on
            // actionButton and leftIcon.
            this.actionButton.setOnClickListener(confirmListener);
            this.leftIcon.setOnClickListener(dismissListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextAndroidStringRemoved_locat1);
        }
    }
    // Listener Stub Implementations
    public static class DismissClickListener implements android.view.View.OnClickListener{
        private SavedLocationsFragment savedLocation;

        public DismissClickListener setValue(SavedLocationsFragment savedLocation) {
            this.savedLocation = savedLocation;
            return this.savedLocation == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to leftIcon only with a non-null fragment, since setValue returns null
            // otherwise.
            this.savedLocation.onCancelRenameClick(arg0);
        }
    }
    public static class ConfirmClickListener implements android.view.View.OnClickListener{
        private SavedLocationsFragment savedLocation;

        public ConfirmClickListener setValue(SavedLocationsFragment savedLocation) {
            this.savedLocation = savedLocation;
            return this.savedLocation == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to actionButton, and, like the dismiss listener, only when the fragment is
            // non-null.
            this.savedLocation.onRemoveCompleted(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedLocation
        flag 1 (0x2L): savedLocation
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
