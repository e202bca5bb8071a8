/*
 * Binds a layout made of a FrameLayout root and a single RecyclerView, and has no variables or
 * expressions. The constructor locates 2 views, passes the RecyclerView to RecyclerBindingBase,
 * clears the root tag and requests a rebind through invalidateAll. Because nothing is bound,
 * executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.rena.galletor.reprime.R;

public class CategoryRecyclerBinding extends RecyclerBindingBase {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;

    private static final SparseIntArray VIEW_ID_INDICES = new SparseIntArray();
    static {
        VIEW_ID_INDICES.put(R.id.recyclerview_category, 1);
    }

    private final FrameLayout rootLayout;
    /**
     * Starts at -1 so the binding reports pending work until its first executeBindings.
     */
    private long pendingFlags = -1L;

    public CategoryRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root and slot 1 is the RecyclerView found through VIEW_ID_INDICES.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDED_LAYOUTS, VIEW_ID_INDICES));
    }
    private CategoryRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because full invalidation is the only kind of change this
                // binding tracks.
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
        // Reports every variable id as set, whatever its value, without storing anything.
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
            // Clearing the flags is the whole binding pass, after which hasPendingBindings returns
            // false.
            pendingFlags = 0;
        }
    }
}
