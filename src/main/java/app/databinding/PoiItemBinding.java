/*
 * Binds a point-of-interest list item with no variables: mapBindings fills 4 slots, with the root
 * ConstraintLayout in slot 0 and the image box, image and name views in slots 1–3 by their ids.
 * Only dirty bits are tracked, and executeBindings clears them without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

public class PoiItemBinding extends PoiItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.poi_image_box, 1);
        sViewsWithIds.put(R.id.poi_image, 2);
        sViewsWithIds.put(R.id.poi_name, 3);
    }

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    public PoiItemBinding(
        DataBindingComponent bindingComponent,
        View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds));
    }

    private PoiItemBinding(
        DataBindingComponent bindingComponent,
        View root,
        Object[] bindings) {
        // The base constructor takes the image (slot 2) before its box (slot 1), so the casts
        // follow parameter order, not slot order.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
            (android.widget.TextView) bindings[3]
        );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 1, which keeps hasPendingBindings true until the first executeBindings clears
        // it.
        invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {

        return true;
    }
}
