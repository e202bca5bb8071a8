/*
 * Binds a screen holding a container, save and cancel buttons, a clear image and five text inputs
 * to a NavigationRootFragment. Setting the fragment raises a dirty bit and requests a rebind.
 * executeBindings then builds three reused click listeners, each forwarding to one fragment
 * method, and attaches them to the two buttons and the image. The binding observes no fields, and
 * its mask has just two bits: fragment and full invalidation.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class NavigationFragmentBinding3  extends NavigationRootBinding {

    /**
     * No included layouts, so the null tells mapBindings there is nothing to inflate separately.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slots 4 to 8 are the five EditText views found by id. Slots 0 to 3 come from binding tags.
     */
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();
    static {
        VIEW_IDS.put(com.rena.galletor.reprime.R.id.message, 4);
        VIEW_IDS.put(com.rena.galletor.reprime.R.id.iframeinterval, 5);
        VIEW_IDS.put(com.rena.galletor.reprime.R.id.framerate, 6);
        VIEW_IDS.put(com.rena.galletor.reprime.R.id.bitrate, 7);
        VIEW_IDS.put(com.rena.galletor.reprime.R.id.frames_to_codec, 8);
    }

    /**
     * One listener instance per action is created lazily and reused, with only its fragment
     * replaced on each bind.
     */
    private app.databinding.NavigationFragmentBinding3.FirstActionListener mFirstActionActionListener;
    private app.databinding.NavigationFragmentBinding3.SecondActionListener mSecondActionActionListener;
    private app.databinding.NavigationFragmentBinding3.ThirdActionListener mThirdActionActionListener;
    private long mDirtyFlags = -1L;

    public NavigationFragmentBinding3(DataBindingComponent bindingComponent, View root) {
        // The 9 slots cover tagged slots 0 to 3 plus id slots 4 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }
    private NavigationFragmentBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, which is why onFieldChange never has anything to report.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            );
        // Tags on the four tagged views are cleared after mapping, and then the root is tagged
        // with this binding.
        this.saveButton.setTag(null);
        this.cancelButton.setTag(null);
        this.clearImage.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation; it replaces any earlier bits.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. It must be a NavigationRootFragment or the cast fails.
        if (1 == variableId) {
            setFragment((com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // Bit 0x1 marks a new fragment. Property 1 is notified to match the id setVariable
            // uses.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is snapshotted and cleared under the lock, so a setFragment racing with this
        // method is kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment fragment = this.fragment;
        app.databinding.NavigationFragmentBinding3.FirstActionListener fragmentHideBannerAndroidViewViewOnClickListener = null;
        app.databinding.NavigationFragmentBinding3.SecondActionListener fragmentOnSaveClickAndroidViewViewOnClickListener = null;
        app.databinding.NavigationFragmentBinding3.ThirdActionListener fragmentOnCancelClickAndroidViewViewOnClickListener = null;

        // 0x3 covers both the fragment bit and the invalidate bit. For example, a mask of 0x1 from
        // setFragment or 0x2 from invalidateAll both give a nonzero result.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null fragment all three listeners stay null, so the following block removes
            // every click handler.
            if (fragment != null) {
                    // read fragment::hideBanner
                    fragmentHideBannerAndroidViewViewOnClickListener = (((mFirstActionActionListener == null) ? (mFirstActionActionListener = new app.databinding.NavigationFragmentBinding3.FirstActionListener()) : mFirstActionActionListener).setValue(fragment));
                    // read fragment::onSaveClick
                    fragmentOnSaveClickAndroidViewViewOnClickListener = (((mSecondActionActionListener == null) ? (mSecondActionActionListener = new app.databinding.NavigationFragmentBinding3.SecondActionListener()) : mSecondActionActionListener).setValue(fragment));
                    // read fragment::onCancelClick
                    fragmentOnCancelClickAndroidViewViewOnClickListener = (((mThirdActionActionListener == null) ? (mThirdActionActionListener = new app.databinding.NavigationFragmentBinding3.ThirdActionListener()) : mThirdActionActionListener).setValue(fragment));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The save button gets SecondActionListener, which calls applyRouteOptions. The cancel
            // button calls onCancelClick, and the clear image calls hideBanner.
            this.saveButton.setOnClickListener(fragmentOnSaveClickAndroidViewViewOnClickListener);
            this.cancelButton.setOnClickListener(fragmentOnCancelClickAndroidViewViewOnClickListener);
            this.clearImage.setOnClickListener(fragmentHideBannerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class FirstActionListener implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment value;
        /**
         * Returns null when given a null fragment, so callers attach no listener instead of one
         * that would dereference null.
         */
        public FirstActionListener setValue(com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // hideBanner takes no view argument, so the clicked view is dropped here.
            this.value.hideBanner();
        }
    }
    public static class SecondActionListener implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment value;
        public SecondActionListener setValue(com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed on to applyRouteOptions.
            this.value.applyRouteOptions(arg0);
        }
    }
    public static class ThirdActionListener implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment value;
        public ThirdActionListener setValue(com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onCancelClick.
            this.value.onCancelClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
