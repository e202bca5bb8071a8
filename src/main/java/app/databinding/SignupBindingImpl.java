/*
 * Binds the sign-up layout, which contains the signup_toolbar_view layout as a child binding. The
 * static tables tell mapBindings where each view goes in a 24-slot array: slot 0 for the root,
 * slot 1 for the included binding, and slots 2 to 23 for the id-mapped views. No variable is
 * stored. The work is keeping the child in step, so invalidation, pending checks, lifecycle owner
 * and execution are all passed on to toolbarBinding. The child's changes arrive as local field 0
 * and set bit 0x1.
 */
package app.databinding;

import android.view.View;

import com.rena.galletor.reprime.R;

public class SignupBindingImpl extends SignupBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 24 is the slot count. setIncludes(0, ...) says the root at slot 0 contains one include
        // whose binding is stored in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, 
            new String[] {"signup_toolbar_view"},
            new int[] {1},
            new int[] {R.layout.signup_toolbar_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 23 follow. The constructor casts each slot by these numbers, so changing one
        // here without changing the cast would hand the wrong view to a field.
        sViewsWithIds.put(R.id.guideline2, 2);
        sViewsWithIds.put(R.id.guideline14, 3);
        sViewsWithIds.put(R.id.guidelineStart, 4);
        sViewsWithIds.put(R.id.guidelineEnd, 5);
        sViewsWithIds.put(R.id.guidelineLeft, 6);
        sViewsWithIds.put(R.id.guidelineTop, 7);
        sViewsWithIds.put(R.id.edFirstName, 8);
        sViewsWithIds.put(R.id.tvFirstNameError, 9);
        sViewsWithIds.put(R.id.edLastName, 10);
        sViewsWithIds.put(R.id.tvLastNameError, 11);
        sViewsWithIds.put(R.id.edEmail, 12);
        sViewsWithIds.put(R.id.tvEmailError, 13);
        sViewsWithIds.put(R.id.editText_code, 14);
        sViewsWithIds.put(R.id.editText_phone, 15);
        sViewsWithIds.put(R.id.tvMobileError, 16);
        sViewsWithIds.put(R.id.edDOB, 17);
        sViewsWithIds.put(R.id.tvDobError, 18);
        sViewsWithIds.put(R.id.privacypolicy_check, 19);
        sViewsWithIds.put(R.id.privacypolicy_tv, 20);
        sViewsWithIds.put(R.id.imageView_calendar, 21);
        sViewsWithIds.put(R.id.btnCreateAccount, 22);
        sViewsWithIds.put(R.id.text_next, 23);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SignupBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private SignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                              View root,
                              Object[] bindings) {
        // One local field: the included binding, observed as field 0.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[22]
                , (android.widget.EditText) bindings[17]
                , (android.widget.EditText) bindings[12]
                , (android.widget.EditText) bindings[8]
                , (android.widget.EditText) bindings[10]
                , (android.widget.EditText) bindings[14]
                , (android.widget.EditText) bindings[15]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.CheckBox) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.Button) bindings[23]
                , (app.databinding.ConsentFooterBinding) bindings[1]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[16]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the child, so its rebind requests are routed through this binding and its
        // changes reach onFieldChange.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidate. The child is invalidated too, so its views are
            // refreshed in the same pass.
            mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work counts as pending here, so anything waiting for this binding
        // to settle also waits for the toolbar.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the child's LiveData observers follow the same lifecycle as this binding's.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the child binding. Any other local id is not observed and returns
                // false.
                return onToolbarBindingChanged((app.databinding.ConsentFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarBindingChanged(app.databinding.ConsentFooterBinding ToolbarBinding, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-object change. It sets 0x1 and returns true so a rebind is
            // scheduled.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, because no view here depends on them.
            // executeBindingsOn then applies the child's pending changes.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
