/*
 * Binds a route-end item layout. A static table places thirteen view ids in slots 1 to 13, and the
 * constructor passes the resolved views to the RouteEndItemBinding parent in the order that
 * constructor expects, keeping only the root layout locally. The layout has no variables and no
 * observed fields, so the binding pass does nothing beyond clearing the dirty flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rena.galletor.reprime.R;

public class PlaceInfoBinding extends RouteEndItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * For example, placeName is slot 5, which the constructor passes as the sixth view argument;
     * slot 0 is the root, giving 14 slots in total.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.guideline78, 1);
        viewIds.put(R.id.view_dottedline, 2);
        viewIds.put(R.id.marker, 3);
        viewIds.put(R.id.view_bottom_dottedline, 4);
        viewIds.put(R.id.placeName, 5);
        viewIds.put(R.id.weather_info_container, 6);
        viewIds.put(R.id.weather_icon, 7);
        viewIds.put(R.id.temperature, 8);
        viewIds.put(R.id.distance, 9);
        viewIds.put(R.id.view17, 10);
        viewIds.put(R.id.time, 11);
        viewIds.put(R.id.guideline75, 12);
        viewIds.put(R.id.guideline76, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    
    public PlaceInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, viewIds));
    }
    private PlaceInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent's parameter list, not the slot numbers, so
        // changing the ids here means rechecking each cast against its parameter.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing else ever sets a flag; it stays set until
                // executeBindings runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing anything, since this binding declares no
        // variables of its own.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no variables or observed fields to apply, the pass only resets the flags to zero.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
