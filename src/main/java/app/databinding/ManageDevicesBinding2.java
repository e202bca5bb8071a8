/*
 * Binding for a ConstraintLayout root that holds one FragmentFrameHolder view, passed to the
 * FrameLayoutBinding base. The constructor locates 2 views, where slot 0 is the root and slot 1 is
 * the view found through R.id.manage_devices_fragment. It then clears the root tag and calls
 * invalidateAll. Nothing is bound from variables, so executeBindings just clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.rena.galletor.reprime.R;

public class ManageDevicesBinding2 extends FrameLayoutBinding {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;

    private static final SparseIntArray VIEW_ID_INDICES = new SparseIntArray();
    static {
        VIEW_ID_INDICES.put(R.id.manage_devices_fragment, 1);
    }

    private final ConstraintLayout rootLayout;
    /**
     * -1 marks everything dirty until the first binding pass.
     */
    private long pendingFlags = -1L;

    public ManageDevicesBinding2(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root at index 0 and the frame holder at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDED_LAYOUTS, VIEW_ID_INDICES));
    }
    private ManageDevicesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.galletor.reprime.ui.home.rides.custom.FragmentFrameHolder) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag is cleared only on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit covers the only kind of change tracked.
                pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every id is accepted and nothing is stored, because the layout declares no variables
        // this class handles.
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
            // Clearing the flags makes hasPendingBindings return false until the next
            // invalidateAll.
            pendingFlags = 0;
        }
    }
}
