/*
 * Concrete ImagePairBinding for a ConstraintLayout root with two child views. The constructor
 * locates 3 views, where slot 0 is the root and slots 1 and 2 are found by id. It passes slot 1 as
 * the ImageView and slot 2 as the TextView, clears the root tag and requests a rebind. With no
 * variables, executeBindings only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.rena.galletor.reprime.R;

public class ImagePairBindingImpl extends ImagePairBinding {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;

    /**
     * R.id.imageView15 maps to slot 2, which the constructor casts to TextView.
     */
    private static final SparseIntArray VIEW_ID_INDICES = new SparseIntArray();
    static {
        VIEW_ID_INDICES.put(R.id.imageView14, 1);
        VIEW_ID_INDICES.put(R.id.imageView15, 2);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings is true until executeBindings runs.
     */
    private long pendingFlags = -1L;

    public ImagePairBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 3 covers slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS, VIEW_ID_INDICES));
    }
    private ImagePairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the one bit this binding uses.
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
        // Any id is reported as set, and the variable is ignored.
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
            // The whole binding pass consists of resetting the flags.
            pendingFlags = 0;
        }
    }
}
