/*
 * Binds a card layout whose views are all found by resource id and which holds no variables of its
 * own. The static table gives each view id a slot in the array that mapBindings fills. The private
 * constructor casts those slots into the superclass's view fields. dirtyFlags only records whether
 * a binding pass is still due, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * The type Poi item binding 4.
 */
public class PoiItemBinding4 extends RouteCardBinding {

    /**
     * There are no included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is kept for the
        // root, so the 18 ids fill slots 1 to 18.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.vline005, 1);
        VIEW_IDS.put(R.id.vline095, 2);
        VIEW_IDS.put(R.id.hline005, 3);
        VIEW_IDS.put(R.id.poi_image_container, 4);
        VIEW_IDS.put(R.id.poi_img, 5);
        VIEW_IDS.put(R.id.txt_poi_name, 6);
        VIEW_IDS.put(R.id.ic_save_img, 7);
        VIEW_IDS.put(R.id.txt_rating_no, 8);
        VIEW_IDS.put(R.id.img_rating, 9);
        VIEW_IDS.put(R.id.rating_bar, 10);
        VIEW_IDS.put(R.id.txt_comment_no, 11);
        VIEW_IDS.put(R.id.txt_category_type, 12);
        VIEW_IDS.put(R.id.txt_distance, 13);
        VIEW_IDS.put(R.id.txt_open, 14);
        VIEW_IDS.put(R.id.txt_closes, 15);
        VIEW_IDS.put(R.id.txt_closingtime, 16);
        VIEW_IDS.put(R.id.btn_getdirection, 17);
        VIEW_IDS.put(R.id.btn_save_loc, 18);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1 with every bit set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;

    /**
     * Instantiates a new Poi item binding 4.
     *
     * @param _bindingComponent the binding component
     * @param _root             the root
     */
    public PoiItemBinding4(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        // The size 19 is the highest slot in VIEW_IDS plus one for the root slot.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 19, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing here is bound from data, so a pass only marks the binding clean.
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
            // Replaces the flags with a single bit rather than ORing them in. That is enough to
            // make hasPendingBindings true before requestRebind schedules the pass.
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
        // No observable fields are registered, since the superclass receives a local field count
        // of 0, so no field change ever asks for a rebind.
        return false;
    }

    private PoiItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // btn_getdirection maps to slot 17, so bindings[17] is the first view argument and is cast
        // to Button. Reordering either list pairs views with the wrong fields or fails a cast.
        super(bindingComponent, root, 0
                , (Button) bindings[17]
                , (Button) bindings[18]
                , (Guideline) bindings[3]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[9]
                , (CardView) bindings[4]
                , (ImageView) bindings[5]
                , (RatingBar) bindings[10]
                , (TextView) bindings[6]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[16]
                , (TextView) bindings[15]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[14]
                , (Guideline) bindings[1]
                , (Guideline) bindings[2]
        );
        // Slot 0 is the root itself. Its tag is cleared after mapping, and setRootTag then
        // attaches this binding to the root view.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so every field is assigned before the first pass is scheduled.
        invalidateAll();
    }

}
