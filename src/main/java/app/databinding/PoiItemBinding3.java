/*
 * Concrete PoiItemBinding2 for a ConstraintLayout root and one TextView. The constructor locates 2
 * views, where slot 0 is the root and slot 1 is found through R.id.poi_item. It passes the
 * TextView up, clears the root tag and requests a rebind. There are no variables, so
 * executeBindings only clears the flags that hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.rena.galletor.reprime.R;

public class PoiItemBinding3 extends PoiItemBinding2 {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;

    private static final SparseIntArray VIEW_ID_INDICES = new SparseIntArray();
    static {
        VIEW_ID_INDICES.put(R.id.poi_item, 1);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Initialized to -1 so a binding is pending from construction onwards.
     */
    private long pendingFlags = -1L;

    public PoiItemBinding3(DataBindingComponent bindingComponent, View root) {
        // The array size 2 covers the root and the single TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDED_LAYOUTS, VIEW_ID_INDICES));
    }
    private PoiItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes after all assignments so the rebind sees a fully built object.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since full invalidation is the only change recorded.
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
        // Accepts any id and value without storing them.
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
            // Nothing is bound to views, so this only resets the pending flags.
            pendingFlags = 0;
        }
    }
}
