/*
 * Wires the success layout's button to the fragment set through setItem. setItem and invalidateAll
 * each mark a dirty bit and request a rebind. executeBindings reads and clears the bits under the
 * lock and, when either bit is set, reattaches the button's listener. A single
 * SuccessClickListener is created lazily and retargeted on each rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.ManageDevicesFragment;

/**
 * Binds the success layout. Its one variable, id 5, is a ManageDevicesFragment, and a click on
 * actionButton calls its clickoncloseremoveddialog.
 */
public class SuccessBinding extends NavigationItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.hglinee30, 2);
        sViewsWithIds.put(R.id.view20, 3);
        sViewsWithIds.put(R.id.imageView13, 4);
        sViewsWithIds.put(R.id.text_success, 5);
    }
    @Nullable
    private SuccessClickListener mClickListener;

    public SuccessBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SuccessBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Passes 0 as the local field count: nothing is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.actionButton.setTag(null);
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 alone; the 0x3 masks in executeBindings include it,
                // so the listener is reapplied.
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
            setItem((ManageDevicesFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ManageDevicesFragment Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 marks a new item; executeBindings reads and clears it under the same lock.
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
        ManageDevicesFragment item = this.item;
        SuccessClickListener clickListener = null;

        // 0x3 is 0x1 | 0x2, a new item or invalidateAll. A null item leaves the listener null, so
        // the button loses its handler.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            if (this.mClickListener == null) {
                this.mClickListener = new SuccessClickListener();
            }
            clickListener = this.mClickListener.setValue(item);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
    }
    // Listener Stub Implementations
    public static class SuccessClickListener implements android.view.View.OnClickListener{
        private ManageDevicesFragment item;

        public SuccessClickListener setValue(ManageDevicesFragment item) {
            this.item = item;
            // A null item yields null, so no listener is ever installed without a target.
            return this.item == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Runs only while attached, and attachment requires a non-null item.
            this.item.clickoncloseremoveddialog(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
