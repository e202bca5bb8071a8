/*
 * Binds a guest-login layout that has no variables: mapBindings fills a 2-slot array with the root
 * LinearLayout in slot 0 and the continue-as-guest text view in slot 1, and the binding only
 * tracks whether a rebind is pending. executeBindings just clears the dirty bits, so invalidateAll
 * and the first rebind change no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

public class GuestLoginBinding extends GuestLoginBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_continue_as_guest, 1);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    public GuestLoginBinding(
        DataBindingComponent bindingComponent,
        View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 2, sIncludes,
                sViewsWithIds));
    }

    private GuestLoginBinding(
        DataBindingComponent bindingComponent,
        View root,
        Object[] bindings) {
        // 0 means no observable local fields; the slot 1 text view is passed to the base
        // constructor.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 1, so hasPendingBindings reports true until the first executeBindings runs.
        invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean setVariable(int variableId, Object variable) {


        return true;
    }
}
