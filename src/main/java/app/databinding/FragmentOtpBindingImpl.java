/*
 * Concrete binding for the OTP layout. The public constructor locates 9 views into an array, where
 * slot 0 is the RelativeLayout root and slots 1 to 8 come from VIEW_ID_INDICES. It passes them to
 * FragmentOtpBinding in field order, clears the root tag and calls invalidateAll. The binding has
 * no variables or expressions, so setVariable stores nothing and executeBindings only clears the
 * pending flags that hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.rena.galletor.reprime.R;

public class FragmentOtpBindingImpl extends FragmentOtpBinding {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;

    /**
     * Slot numbers follow the view order in the layout, not the order of the superclass
     * constructor's parameters.
     */
    private static final SparseIntArray VIEW_ID_INDICES = new SparseIntArray();
    static {
        VIEW_ID_INDICES.put(R.id.ll_resend, 6);
        VIEW_ID_INDICES.put(R.id.txv_resend, 7);
        VIEW_ID_INDICES.put(R.id.btnContinueOtp, 8);
        VIEW_ID_INDICES.put(R.id.txv_otp_error, 5);
        VIEW_ID_INDICES.put(R.id.cancel, 1);
        VIEW_ID_INDICES.put(R.id.txv_otp_verification_title, 2);
        VIEW_ID_INDICES.put(R.id.otp_view, 4);
        VIEW_ID_INDICES.put(R.id.txv_otp_verification_msg, 3);
    }

    private final RelativeLayout rootLayout;
    /**
     * -1 sets every bit, so a pending binding is reported before the first pass.
     */
    private long pendingFlags = -1L;

    public FragmentOtpBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots: index 0 for the root plus the eight indices listed in VIEW_ID_INDICES.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDED_LAYOUTS, VIEW_ID_INDICES));
    }
    private FragmentOtpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are reordered to match the superclass parameters. For example, btnContinueOtp
        // comes first but sits in slot 8, and txvResend comes last but sits in slot 7.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[8]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[6]
                , (com.mukesh.OtpView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[7]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the requested rebind sees a complete object.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only a full-invalidation bit exists, because there are no variables to track
                // separately.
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
        // Returns true for any id while keeping nothing.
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
            // No views take bound values, so a binding pass only resets the flags.
            pendingFlags = 0;
        }
    }
}
