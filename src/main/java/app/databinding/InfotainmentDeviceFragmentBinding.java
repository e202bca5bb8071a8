/*
 * Binds a device-item layout. A static table maps six view ids to slots, the constructor resolves
 * the views and passes them to the DeviceItemBinding parent, and the dirty-flag methods drive the
 * binding cycle. The fragment variable is only stored: no bit is set, and executeBindings clears
 * the flags without touching any view, so the views keep whatever the layout or caller gives them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rena.galletor.reprime.R;

public class InfotainmentDeviceFragmentBinding extends DeviceItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slot indexes used by mapBindings. For example, device_name goes to slot 2, which is the
     * TextView passed first to the parent constructor; slot 0 is left for the root layout.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.nav_device_status_icon, 1);
        viewIds.put(R.id.device_name, 2);
        viewIds.put(R.id.guideline4, 3);
        viewIds.put(R.id.guideline5, 4);
        viewIds.put(R.id.tv_connect, 5);
        viewIds.put(R.id.options_button, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    
    public InfotainmentDeviceFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the six mapped ids plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, viewIds));
    }
    private InfotainmentDeviceFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces every pending bit with 0x2, so hasPendingBindings reports true until the scheduled
     * executeBindings clears the flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only variable id 5 is accepted, and a value that is not an InfotainmentDeviceFragment
        // fails the cast with ClassCastException; any other id returns false.
        if (5 == variableId) {
            setFragment((com.galletor.reprime.ui.home.navigation.fragment.InfotainmentDeviceFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.galletor.reprime.ui.home.navigation.fragment.InfotainmentDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing here reads the fragment, so a binding pass only resets the flags to zero.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
