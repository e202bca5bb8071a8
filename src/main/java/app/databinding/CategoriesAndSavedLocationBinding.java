/*
 * Binds a layout's views to a CategoriesAndSavedLocationFragment so that two views forward their
 * clicks to it. The public constructor locates the views into a 9-slot array and hands them to the
 * base class. It then calls invalidateAll, which sets a dirty bit and requests a rebind.
 * setFragment, or setVariable with id 5, stores the fragment and sets another dirty bit.
 * executeBindings takes and clears the dirty bits under the object lock, points two reusable
 * listener objects at the current fragment, and attaches them to quickAccessLayout and
 * addButtonText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.CategoriesAndSavedLocationFragment;

public class CategoriesAndSavedLocationBinding extends FragmentBindingBase {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;

    /**
     * Maps layout view ids to slots in the bindings array. Slots 0, 1 and 2 have no entry here,
     * yet the constructor still reads them as the root layout, addButtonText's view and
     * quickAccessLayout's view.
     */
    private static final SparseIntArray VIEW_ID_INDICES = new SparseIntArray();
    static {
        VIEW_ID_INDICES.put(R.id.image_swipe_up, 3);
        VIEW_ID_INDICES.put(R.id.place_image, 7);
        VIEW_ID_INDICES.put(R.id.poi_name, 8);
        VIEW_ID_INDICES.put(R.id.quick_access_recyclerview, 5);
        VIEW_ID_INDICES.put(R.id.quick_access, 4);
        VIEW_ID_INDICES.put(R.id.place_image_box, 6);
    }

    private final ConstraintLayout rootLayout;
    private QuickAccessClickListener quickAccessClickListener;
    private SwipeUpClickListener swipeUpClickListener;
    /**
     * Dirty bits: bit 0 (value 1) means the fragment changed and bit 1 (value 2) means a full
     * invalidation. The starting value -1 has every bit set, so everything counts as dirty until
     * the first executeBindings.
     */
    private long pendingFlags = -1L;

    public CategoriesAndSavedLocationBinding(DataBindingComponent bindingComponent, View root) {
        // The array size 9 covers every index from 0 to 8 that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDED_LAYOUTS, VIEW_ID_INDICES));
    }
    private CategoriesAndSavedLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (TextView) bindings[1]
        );
        // Tags are cleared only on the three views that have no entry in VIEW_ID_INDICES.
        this.quickAccessLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addButtonText.setTag(null);
        setRootTag(root);
        // Runs last so that every view field is assigned before a rebind is requested.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by bit 1 alone;
                // executeBindings masks with 3, so this still makes it rebind both listeners.
                pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Also true right after construction, because the field starts at -1.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The fragment is stored before bit 0 is set, so the next executeBindings reads the new value.
     * The property id 5 is the same id that setVariable accepts.
     */
    public void setFragment(CategoriesAndSavedLocationFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            pendingFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is taken; for any other id, for example 3, nothing is stored and
        // false is returned.
        if (5 == variableId) {
            setFragment((CategoriesAndSavedLocationFragment) variable);
        }
        else {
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
        synchronized(this) {
            // Copying and then clearing inside the lock means a setFragment call that lands during
            // binding sets fresh bits and leads to another pass, instead of being lost.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }

        CategoriesAndSavedLocationFragment Fragment = this.fragment;
        QuickAccessClickListener fragmentOnClickFacilitiesListener = null;
        SwipeUpClickListener fragmentAddButtonClickListener = null;

        // bit 0: fragment changed, bit 1: full invalidation
        if ((dirtyFlags & 3) != 0) {

                // With a null fragment both listener locals stay null, so the views below receive
                // null listeners.
                if (Fragment != null) {

                if((dirtyFlags & 3) != 0) {
                    // Each listener object is created once and then reused; withFragment only
                    // repoints it at the current fragment.
                    if(this.swipeUpClickListener == null) {
                        fragmentAddButtonClickListener = this.swipeUpClickListener = new SwipeUpClickListener();
                    }
                    else {
                        fragmentAddButtonClickListener = this.swipeUpClickListener;
                    }
                    fragmentAddButtonClickListener = fragmentAddButtonClickListener.withFragment(Fragment);
                }
                if((dirtyFlags & 3) != 0) {
                    if(this.quickAccessClickListener == null) {
                        fragmentOnClickFacilitiesListener = this.quickAccessClickListener = new QuickAccessClickListener();
                    }
                    else {
                        fragmentOnClickFacilitiesListener = this.quickAccessClickListener;
                    }
                    fragmentOnClickFacilitiesListener = fragmentOnClickFacilitiesListener.withFragment(Fragment);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 3) != 0) {
            // Example: after setFragment(f), dirtyFlags is 1, and 1 & 3 is non-zero, so both views
            // receive listeners bound to f.
            this.quickAccessLayout.setOnClickListener(fragmentOnClickFacilitiesListener);
            this.addButtonText.setOnClickListener(fragmentAddButtonClickListener);
        }
    }
    // Listener Stub Implementations
    public static class QuickAccessClickListener implements android.view.View.OnClickListener{
        /**
         * The fragment that onClick forwards to; withFragment sets it.
         */
        private CategoriesAndSavedLocationFragment value;

        /**
         * Returns null for a null fragment, which lets executeBindings clear the view's listener
         * with the same call.
         */
        public QuickAccessClickListener withFragment(CategoriesAndSavedLocationFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
            @Override
            public void onClick(View view) {
                // Forwards the click to the quick-access handler of the fragment set by the last
                // withFragment call.
                this.value.onClickQuickAccessAddBtn(view);
                    }

    }
        public static class SwipeUpClickListener implements android.view.View.OnClickListener{
            private CategoriesAndSavedLocationFragment value;

            public SwipeUpClickListener withFragment(CategoriesAndSavedLocationFragment value) {
                this.value = value;
                // Same null-to-null contract as QuickAccessClickListener.withFragment.
                return value == null ? null : this;
            }
        @Override
        public void onClick(View view) {
                // Forwards the click to the fragment's add-button handler.
                this.value.onAddButtonClick(view);
            }

    }
}
