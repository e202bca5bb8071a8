/*
 * Binds the PIN authorization screen: six EditTexts in a row, a trust button, guidelines, and two
 * included layouts (a navigation header and an incorrect-PIN warning), each with its own child
 * binding. This binding observes the two children as local fields 0 and 1, so a change in either
 * sets its dirty bit through onFieldChange. Invalidation, pending checks and the lifecycle owner
 * are forwarded to both children. executeBindings clears its own flags and then runs the
 * children's pending bindings. The screen variable is stored, but no expression here reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.rena.galletor.reprime.R;

public class PinAuthorizationBinding2 extends PinAuthorizationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots; the two layouts included under the root view (slot 0) are bound into
        // slots 1 and 2, in the order of the name array.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"layout_navigation_header", "incorrect_pin_warning_message"},
            new int[] {1, 2},
            new int[] {R.layout.layout_navigation_header,
                R.layout.incorrect_pin_warning_message});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline95, 3);
        sViewsWithIds.put(R.id.imageView13, 4);
        sViewsWithIds.put(R.id.tv_connect_label, 5);
        sViewsWithIds.put(R.id.pin_layout, 6);
        sViewsWithIds.put(R.id.pin_first_edittext, 7);
        sViewsWithIds.put(R.id.pin_second_edittext, 8);
        sViewsWithIds.put(R.id.pin_third_edittext, 9);
        sViewsWithIds.put(R.id.pin_forth_edittext, 10);
        sViewsWithIds.put(R.id.pin_fifth_edittext, 11);
        sViewsWithIds.put(R.id.pin_sixth_edittext, 12);
        sViewsWithIds.put(R.id.bt_trust, 13);
        sViewsWithIds.put(R.id.guideline88, 14);
        sViewsWithIds.put(R.id.guideline3, 15);
    }

    public PinAuthorizationBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PinAuthorizationBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of locally observed fields, one per included binding, which
        // onFieldChange receives as ids 0 and 1.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[13]
            , (NavigationContentBinding) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (ImagePairBinding) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[5]
            );
        // Registers each child binding with this one, so the child's changes and rebinds go
        // through this binding's onFieldChange and rebind cycle.
        setContainedBinding(this.includedToolbar);
        setContainedBinding(this.includedHeader);
        this.pinRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is separate from the 0x1 and 0x2 bits that record changes in the included
                // bindings.
                mDirtyFlags = 0x8L;
        }
        includedToolbar.invalidateAll();
        includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending if either child still has work, even when its own flags are
        // clear.
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedToolbar.setLifecycleOwner(lifecycleOwner);
        includedHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 is the generated binding id of the screen variable
        if (5 == variableId) {
            setScreen((com.galletor.bluetooth.client.PINAuthorizationScreen) variable);
        }
        else {
            // Any other id leaves variableSet false, which tells the caller the variable is not
            // part of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setScreen(com.galletor.bluetooth.client.PINAuthorizationScreen Screen) {
        // Only stores the screen; it sets no dirty bit and requests no rebind.
        this.mPinScreen = Screen;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedToolbar((NavigationContentBinding) object, fieldId);
            case 1 :
                return onChangeIncludedHeader((ImagePairBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedToolbar(NavigationContentBinding IncludedToolbar, int fieldId) {
        // Only field id 0 marks the toolbar dirty; any other field id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedHeader(ImagePairBinding IncludedHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Own flags are cleared first; the children then run the pending bindings that their
            // invalidateAll calls set.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedToolbar);
        executeBindingsOn(includedHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
