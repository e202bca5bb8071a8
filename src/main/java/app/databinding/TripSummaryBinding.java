/*
 * Binds a trip summary layout of a map, text fields, guidelines and buttons, all found by resource
 * id, with no variables or observed fields of its own. The static table gives each id a slot, and
 * the private constructor hands the cast slots to the superclass in its parameter order.
 * dirtyFlags only records whether a pass is due; executeBindings clears it without setting any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.rena.galletor.reprime.R;

/**
 * The type Trip summary binding.
 */
public class TripSummaryBinding extends MapLayoutBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // There are no included layouts, so mapBindings is given null for them.
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // The ids fill slots 1 to 20, and slot 0 is the root, so mapBindings is asked for 21
        // slots.
        VIEW_IDS.put(R.id.sl_trip_name, 1);
        VIEW_IDS.put(R.id.sl_trip_visibility, 2);
        VIEW_IDS.put(R.id.sl_textView21, 3);
        VIEW_IDS.put(R.id.sl_imageView16, 4);
        VIEW_IDS.put(R.id.sl_textView22, 5);
        VIEW_IDS.put(R.id.sl_share, 6);
        VIEW_IDS.put(R.id.sl_map, 7);
        VIEW_IDS.put(R.id.sl_textView25, 8);
        VIEW_IDS.put(R.id.sl_guideline81, 9);
        VIEW_IDS.put(R.id.sl_distance, 10);
        VIEW_IDS.put(R.id.sl_textView27, 11);
        VIEW_IDS.put(R.id.sl_guideline90, 12);
        VIEW_IDS.put(R.id.sl_duration, 13);
        VIEW_IDS.put(R.id.sl_textView29, 14);
        VIEW_IDS.put(R.id.sl_date, 15);
        VIEW_IDS.put(R.id.sl_view20, 16);
        VIEW_IDS.put(R.id.sl_description, 17);
        VIEW_IDS.put(R.id.sl_view_details, 18);
        VIEW_IDS.put(R.id.sl_guideline91, 19);
        VIEW_IDS.put(R.id.sl_button5, 20);
    }

    /**
     * Starts at -1 with every bit set, so hasPendingBindings is true until the first pass.
     */
    private long dirtyFlags = -1;

    /**
     * Instantiates a new Trip summary binding.
     *
     * @param _bindingComponent the binding component
     * @param _root             the root
     */
    public TripSummaryBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 21, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from data, so a pass only marks the binding clean.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough to mark the binding as pending before requestRebind schedules
            // the pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so a field change never triggers a
        // rebind.
        return false;
    }

    private TripSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, sl_button5
        // has slot 20, so bindings[20] is the second argument and is cast to Button; the root in
        // slot 0 goes first. Reordering either list pairs views with the wrong fields or fails a
        // cast.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (Button) bindings[20]
                , (TextView) bindings[15]
                , (TextView) bindings[17]
                , (TextView) bindings[10]
                , (TextView) bindings[13]
                , (Guideline) bindings[9]
                , (Guideline) bindings[12]
                , (Guideline) bindings[19]
                , (ImageView) bindings[4]
                , (MapView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[14]
                , (TextView) bindings[1]
                , (ImageView) bindings[2]
                , (View) bindings[16]
                , (Button) bindings[18]
        );
        // rootLayout is inherited and can only be used once super has run. Its tag is cleared
        // after mapping, and setRootTag then attaches this binding to the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass is scheduled only after construction is done.
        invalidateAll();
    }
}
