/*
 * Connects the layout's icon image to a NavigationHomeFragment, so that a tap on the icon reaches
 * the fragment's onNavigationClick. setNavigationHomeFragment and invalidateAll each mark bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object's lock and reapplies only what they cover. One NavigationClickListener is created lazily
 * and then reused across rebinds, with only its target swapped.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment;

public class NavigationHomeBinding2 extends NavigationHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guideline95, 2);
        sViewsWithIds.put(R.id.text_title, 3);
    }
    @NonNull
    private final ConstraintLayout mRootLayout;
    @Nullable
    private NavigationClickListener mClickListener;

    public NavigationHomeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array from the view tree, and the private constructor then
        // casts each slot to the type the superclass constructor expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NavigationHomeBinding2(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag this view carried from the layout once mapBindings has used it to locate
        // the view.
        this.iconImage.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, so only 0x2 stays set; every mask in executeBindings
                // includes that bit, so a full rebind follows.
                mDirtyFlags = 0x2L;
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
            setNavigationHomeFragment((NavigationHomeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNavigationHomeFragment(@Nullable NavigationHomeFragment NavigationHomeFragment) {
        this.navigationHomeFragment = NavigationHomeFragment;
        synchronized(this) {
            // Bit 0x1 marks a new fragment; it is set under the same lock that executeBindings
            // uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        NavigationHomeFragment navigationHomeFragment = this.navigationHomeFragment;
        NavigationClickListener clickListener = null;

        // 0x3 is 0x1 | 0x2, a new fragment or invalidateAll. With a null fragment no listener is
        // built, and the null passed below removes any earlier listener from the icon.
        if ((dirtyFlags & 0x3L) != 0 && navigationHomeFragment != null) {
            if (this.mClickListener == null) {
                this.mClickListener = new NavigationClickListener();
            }
            clickListener = this.mClickListener.setValue(navigationHomeFragment);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.iconImage.setOnClickListener(clickListener);
        }
    }
    // Listener Stub Implementations
    public static class NavigationClickListener implements android.view.View.OnClickListener{
        private NavigationHomeFragment navigationHomeFragment;

        public NavigationClickListener setValue(NavigationHomeFragment navigationHomeFragment) {
            this.navigationHomeFragment = navigationHomeFragment;
            // Returns null for a null fragment, so no listener is ever installed without a target.
            return this.navigationHomeFragment == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only while attached, and executeBindings attaches this listener only with a
            // non-null fragment.
            this.navigationHomeFragment.onNavigationClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navigationHomeFragment
        flag 1 (0x2L): null
    flag mapping end*/
}
