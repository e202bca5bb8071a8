/*
 * Binds a layout that holds a camera PreviewView, a relative layout, two image views and two text
 * views. The static id table and the public constructor let mapBindings collect those views into a
 * seven-slot array. The private constructor then passes each view to the parent by its slot and
 * schedules a first pass. No variable is stored and no field is observed, so the dirty flag only
 * shows that a pass is pending, and executeBindings just clears it.
 */
package app.databinding;

import android.view.View;

import com.rena.galletor.reprime.R;

public class CameraBindingImpl extends CameraBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are slot indices in the bindings array, and the private constructor casts by
        // them. Slot 0, the root layout, has no id entry because it is found through its binding
        // marker.
        sViewsWithIds.put(R.id.preview_view, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.torch, 4);
        sViewsWithIds.put(R.id.result, 5);
        sViewsWithIds.put(R.id.imageView2, 6);
    }

    public CameraBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root at slot 0 plus the six ids mapped above, which use slots 1 to 6.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                              View root,
                              Object[] bindings) {
        // The local field count is 0 because nothing is observed, which matches onFieldChange
        // always returning false. Each cast must match the view type placed in that slot, for
        // example slot 1 as PreviewView.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (androidx.camera.view.PreviewView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
        );
        // Clears the marker tag that mapping relied on, now that the view is held in a field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 exists here, and setting it is enough to make hasPendingBindings report
            // true until executeBindings resets it.
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag under the same lock the other methods use. No view is written, since
            // nothing is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
