/*
 * Binds a route screen whose title follows a LiveData string from the view model and whose two
 * buttons call back into the fragment. setFragment and setViewModel each set their own dirty bit
 * and request a rebind; a change to the observed LiveData arrives through onFieldChange and sets
 * another. executeBindings snapshots the bits and rebuilds the click listeners only when the
 * fragment or full-rebind bit is set. It re-registers and reads the LiveData only when the data,
 * view-model or full-rebind bit is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rena.galletor.reprime.R;

import app.viewmodel.RouteViewModel;

public class RouteFragmentBinding7 extends HeaderViewModel {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Ids here fill slots 4 to 7. Slots 0 to 3 have no entry and are matched through the views'
     * tags, which the constructor clears afterward.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.view20, 4);
        viewIds.put(R.id.save_success_container, 5);
        viewIds.put(R.id.hglinee30, 6);
        viewIds.put(R.id.imageVieww9, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private RouteClickListener routeClickListener;
    /**
     * Cached like the first listener, so rebinds reuse one instance of each and only swap the
     * fragment.
     */
    @Nullable
    private RouteSecondClickListener routeSecondClickListener;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    
    public RouteFragmentBinding7(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, viewIds));
    }
    private RouteFragmentBinding7(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because one observed field, the title LiveData, is tracked in slot
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.startButton.setTag(null);
        this.stopButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are 0x1 for a LiveData change, 0x2 for the fragment, 0x4 for the view
                // model and 0x8 for a full rebind. Setting only 0x8 still matches both masks used
                // in executeBindings (0xa and 0xd).
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setFragment((com.galletor.reprime.ui.home.navigation.fragment.RouteFragment) variable);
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
    public void setFragment(@Nullable com.galletor.reprime.ui.home.navigation.fragment.RouteFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable RouteViewModel viewModel) {
        this.viewModel = viewModel;
        // Marking 0x4 makes the next pass call updateLiveDataRegistration with the new model's
        // LiveData; this setter does not re-observe anything itself.
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered in executeBindings. Returning true tells the base
        // class the change matters, so a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Data, int fieldId) {
        // Only fieldId 0 marks the data bit; other ids report no change and cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            com.galletor.reprime.ui.home.navigation.fragment.RouteFragment fragment = this.fragment;
            RouteViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitleValue = null;
        RouteClickListener fragmentOnSavedLocationsClick;
        RouteSecondClickListener fragmentOnCloseClick;
        // 0xa is fragment (0x2) or full rebind (0x8), so a view-model or data change alone keeps
        // the current listeners.
        if ((dirtyFlags & 0xaL) != 0 && fragment != null) {
            if (routeClickListener == null) {
                routeClickListener = new RouteClickListener();
            }
            fragmentOnSavedLocationsClick = routeClickListener.setValue(fragment);
            if (routeSecondClickListener == null) {
                routeSecondClickListener = new RouteSecondClickListener();
            }
            fragmentOnCloseClick = routeSecondClickListener.setValue(fragment);
        } else {
            fragmentOnSavedLocationsClick = null;
            fragmentOnCloseClick = null;
        }
        // 0xd is data (0x1), view model (0x4) or full rebind (0x8). For example, setViewModel
        // leaves flags at 0x4: 0x4 & 0xa is 0 so the listeners are skipped, while 0x4 & 0xd is 4
        // so the title is refreshed.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.lifecycle.LiveData viewModelTitle;
            if (viewModel != null) {
                viewModelTitle = viewModel.getToastMessage();
            } else {
                viewModelTitle = null;
            }
            // Moves the slot-0 observer to the current LiveData, or drops it when the model is
            // null, so later emissions come back through onFieldChange. The title is then read
            // from its current value, which may be null.
            updateLiveDataRegistration(0, viewModelTitle);
            if (viewModelTitle != null) {
                viewModelTitleValue = (java.lang.String) viewModelTitle.getValue();
            }
        }
        // Listeners are applied only after both values are computed, so one pass updates buttons
        // and title from the same snapshot of flags.
        if ((dirtyFlags & 0xaL) != 0) {
            this.startButton.setOnClickListener(fragmentOnSavedLocationsClick);
            this.stopButton.setOnClickListener(fragmentOnCloseClick);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleValue);
        }
    }
    // Listener Stub Implementations
    public static class RouteClickListener implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.RouteFragment fragment;

        public RouteClickListener setValue(com.galletor.reprime.ui.home.navigation.fragment.RouteFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.onSavedLocationsClick(arg0);
        }
    }
    public static class RouteSecondClickListener implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.RouteFragment fragment;

        public RouteSecondClickListener setValue(com.galletor.reprime.ui.home.navigation.fragment.RouteFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        /**
         * Like the other listener, this calls the fragment without a null check and depends on
         * being attached only with a non-null fragment.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.onCloseClick(arg0);
        }
    }
}
