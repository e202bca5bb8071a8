/*
 * Binds one Location to a button's text for a list item layout. setLocation stores the value, sets
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings copies and
 * clears the flags, and when either bit is set it writes the location's title to the button, or
 * null when no location is set. No field is observed, so a change inside an existing Location
 * shows only after setLocation or invalidateAll runs again.
 */
package app.databinding;

import android.view.View;

import com.galletor.reprime.places.dummydata.Location;

public class LocationItemBindingImpl extends LocationItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id table, both views are found through their binding markers: slot 0 the root
        // and slot 1 the button.
        sViewsWithIds = null;
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LocationItemBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root layout and the button.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LocationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                    View root,
                                    Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
        );
        this.locationNameButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Id 9 routes to setLocation, which passes the same id to notifyPropertyChanged. Any other
        // id returns false.
        if (9 == variableId) {
            setLocation((Location) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLocation(Location Location) {
        this.mLocation = Location;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps a concurrent setLocation from being
        // dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String locationLocationName = null;
        com.galletor.reprime.places.dummydata.Location location = mLocation;

        // 0x3 covers both bits, so a new location and a full invalidate both refresh the text. A
        // null location leaves the text null, which clears the button.
        if ((dirtyFlags & 0x3L) != 0) {
                if (location != null) {
                    locationLocationName = location.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationNameButton, locationLocationName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): location
        flag 1 (0x2L): null
    flag mapping end*/
}
