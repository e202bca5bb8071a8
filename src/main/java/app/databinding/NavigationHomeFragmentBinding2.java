/*
 * Binds the navigation home layout and wires two click handlers to the fragment variable. The
 * constructor resolves ten view slots, binds the included golden_bar view through
 * ContentHeaderBinding, and calls invalidateAll, which schedules a first executeBindings.
 * setFragment marks bit 0x1 and requests a rebind. executeBindings then hands the fragment to two
 * reusable listener objects and attaches them to the container layout and the empty-state text.
 * setViewModel only stores its value, so it never triggers a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rena.galletor.reprime.R;

import app.viewmodel.RoutePlanViewModel;

public class NavigationHomeFragmentBinding2 extends NavigationHomeFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Ids in this table go to slots 3 to 9. Slots 0 to 2 have no entry here and are found by
     * mapBindings through the views' own tags, which the constructor later clears with
     * setTag(null).
     */
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.golden_bar, 3);
        viewIds.put(R.id.quick_access, 4);
        viewIds.put(R.id.horizontal_view, 5);
        viewIds.put(R.id.saved_locations, 6);
        viewIds.put(R.id.place_image_box, 7);
        viewIds.put(R.id.place_image, 8);
        viewIds.put(R.id.poi_name, 9);
    }
    // listeners
    @Nullable
    private NavigationHomeClickListener homeClickListener;
    /**
     * Both listener objects are cached between binding passes, so each rebind reuses one instance
     * and only swaps the fragment it points to.
     */
    @Nullable
    private NavigationHomeSecondClickListener homeSecondClickListener;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    
    public NavigationHomeFragmentBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, viewIds));
    }
    private NavigationHomeFragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 may be null when golden_bar is not found under the root, in which case the parent
        // receives null instead of a ContentHeaderBinding.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (bindings[3] != null) ? ContentHeaderBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.HorizontalScrollView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.containerLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.emptyText.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full rebind and 0x1 for a fragment change, so the mask 0x5
                // in executeBindings catches either one.
                dirtyFlags = 0x4L;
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
        // Id 5 routes to setFragment and id 12 to setViewModel. Each casts its value, so a value
        // of the wrong type throws ClassCastException, and other ids return false.
        if (5 == variableId) {
            setFragment((com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment) variable);
        }
        else if (12 == variableId) {
            setViewModel((RoutePlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment fragment) {
        this.fragment = fragment;
        // The bit is set under the same lock that executeBindings takes. A change made during a
        // pass therefore either lands in that pass's snapshot or stays pending for the next one.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Stores the view model without a dirty bit or rebind request, and executeBindings never reads
     * it.
     */
    public void setViewModel(@Nullable RoutePlanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; changes arriving after this point set fresh bits and
        // schedule another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment fragment = this.fragment;
        NavigationHomeClickListener fragmentOnEmptyTextClick;
        NavigationHomeSecondClickListener fragmentOnQuickAccessClick;
        // After setFragment(f) the flags are 0x1, and 0x1 & 0x5 is non-zero, so both listeners get
        // f. If the fragment is null, the else branch yields null listeners and the views lose
        // their click handlers.
        if ((dirtyFlags & 0x5L) != 0 && fragment != null) {
            if (homeClickListener == null) {
                homeClickListener = new NavigationHomeClickListener();
            }
            fragmentOnEmptyTextClick = homeClickListener.setValue(fragment);
            if (homeSecondClickListener == null) {
                homeSecondClickListener = new NavigationHomeSecondClickListener();
            }
            fragmentOnQuickAccessClick = homeSecondClickListener.setValue(fragment);
        } else {
            fragmentOnEmptyTextClick = null;
            fragmentOnQuickAccessClick = null;
        }
        // Views are touched only when one of the two relevant bits is set, so a pass with neither
        // bit leaves the existing listeners in place.
        if ((dirtyFlags & 0x5L) != 0) {
            this.containerLayout.setOnClickListener(fragmentOnQuickAccessClick);
            this.emptyText.setOnClickListener(fragmentOnEmptyTextClick);
        }
    }
    // Listener Stub Implementations
    public static class NavigationHomeClickListener implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment fragment;

        /**
         * Returns null for a null fragment, so the caller can pass the result straight to
         * setOnClickListener and remove the handler.
         */
        public NavigationHomeClickListener setValue(com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        /**
         * This relies on the binding attaching the listener only after setValue received a
         * non-null fragment.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.onEmptyTextClick(arg0);
        }
    }
    public static class NavigationHomeSecondClickListener implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment fragment;

        public NavigationHomeSecondClickListener setValue(com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.onQuickAccessClick(arg0);
        }
    }
}
