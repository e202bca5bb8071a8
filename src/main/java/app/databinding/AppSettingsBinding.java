/*
 * Binds the app settings screen, whose only variable is a Boolean expanded flag that decides how a
 * content group and its divider are shown. The static table maps 33 view ids to slots 3–35 of the
 * 36-slot array that mapBindings fills from the inflated root; slot 0 is the root layout, and
 * slots 1 and 2 are not in the id table. setExpanded and invalidateAll mark bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the lock before it
 * touches any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.custom.views.TitleBarView;

public class AppSettingsBinding extends AppSettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with bit 2 before
     * any binding runs; bit 1 marks a changed expanded value.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBarView_app_setting, 3);
        sViewsWithIds.put(R.id.guideline_left, 4);
        sViewsWithIds.put(R.id.guideline_right, 5);
        sViewsWithIds.put(R.id.tv_lang_title, 6);
        sViewsWithIds.put(R.id.tv_lang_title_value, 7);
        sViewsWithIds.put(R.id.llDistance, 8);
        sViewsWithIds.put(R.id.tv_dist, 9);
        sViewsWithIds.put(R.id.tv_dist_value, 10);
        sViewsWithIds.put(R.id.viewDistance, 11);
        sViewsWithIds.put(R.id.llTemp, 12);
        sViewsWithIds.put(R.id.tv_temp_title, 13);
        sViewsWithIds.put(R.id.tv_temp_title_value, 14);
        sViewsWithIds.put(R.id.tempView, 15);
        sViewsWithIds.put(R.id.llFuelConsumption, 16);
        sViewsWithIds.put(R.id.tv_fuel_title, 17);
        sViewsWithIds.put(R.id.tv_fuel_title_value, 18);
        sViewsWithIds.put(R.id.fuelView, 19);
        sViewsWithIds.put(R.id.llDecimalSeparator, 20);
        sViewsWithIds.put(R.id.tv_title, 21);
        sViewsWithIds.put(R.id.tv_title_value, 22);
        sViewsWithIds.put(R.id.view, 23);
        sViewsWithIds.put(R.id.llClockSettings, 24);
        sViewsWithIds.put(R.id.tv_clock_title, 25);
        sViewsWithIds.put(R.id.tv_clock_title_value, 26);
        sViewsWithIds.put(R.id.clockView, 27);
        sViewsWithIds.put(R.id.llNotiSettings, 28);
        sViewsWithIds.put(R.id.tv_notifications_title, 29);
        sViewsWithIds.put(R.id.tv_notifications_title_value, 30);
        sViewsWithIds.put(R.id.viewNoti, 31);
        sViewsWithIds.put(R.id.tv_contact, 32);
        sViewsWithIds.put(R.id.view2, 33);
        sViewsWithIds.put(R.id.mobile_info, 34);
        sViewsWithIds.put(R.id.view_mobile_info, 35);
    }

    public AppSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // 36 is the slot count: the highest slot in sViewsWithIds is 35, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    private AppSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indexes follow the order of the base constructor's parameters, not slot order,
        // so slot 27 comes first; the 0 before them means no observable local fields.
        super(bindingComponent, root, 0, (View) bindings[27], (View) bindings[19], (Guideline) bindings[4], (Guideline) bindings[5], (LinearLayout) bindings[24], (LinearLayout) bindings[20], (LinearLayout) bindings[8], (LinearLayout) bindings[16], (LinearLayout) bindings[1], (LinearLayout) bindings[28], (LinearLayout) bindings[12], (TextView) bindings[34], (View) bindings[15], (TitleBarView) bindings[3], (TextView) bindings[25], (TextView) bindings[26], (TextView) bindings[32], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[29], (TextView) bindings[30], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[21], (TextView) bindings[22], (View) bindings[23], (View) bindings[33], (View) bindings[11], (View) bindings[2], (View) bindings[35], (View) bindings[31]);
        this.contentGroup.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentDivider.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings applies the initial expanded state even though no
        // variable has been set yet.
        invalidateAll();
    }

    /**
     * No observable fields or LiveData are registered, so no change notice ever marks this binding
     * dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setExpanded(Boolean expanded) {
        this.mExpanded = expanded;
        // Locked because executeBindings reads and clears mDirtyFlags under the same monitor, so a
        // set made during that swap is not lost.
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        // 6 is the same property id that setVariable accepts for this variable.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Boolean expanded = this.mExpanded;
        int dynamicGroupDividerVisibility = 0;
        int dynamicGroupVisibility = 0;
        boolean num = false;

        // Mask 3 covers bit 1 from setExpanded and bit 2 from invalidateAll, so either one
        // refreshes both views.
        long expandedDirtyFlags = dirtyFlags & 3L;
        if (expandedDirtyFlags != 0L) {
            // safeUnbox turns a null Boolean into false, so a null or never-set value collapses
            // the group.
            num = ViewDataBinding.safeUnbox(expanded);

            if (expandedDirtyFlags != 0L) {
                if (num) {
                    dirtyFlags |= 40L;
                } else {
                    dirtyFlags |= 20L;
                }
            }

            // Example: expanded true gives the group 0 (VISIBLE) and the divider VISIBLE; false
            // gives the group GONE, so it takes no space, and the divider INVISIBLE, so it still
            // holds its space.
            dynamicGroupVisibility = num ? 0 : View.GONE;
            dynamicGroupDividerVisibility = num ? View.VISIBLE : View.INVISIBLE;

        }

        if ((dirtyFlags & 3L) != 0L) {
            this.contentGroup.setVisibility(dynamicGroupVisibility);
            this.contentDivider.setVisibility(dynamicGroupDividerVisibility);
        }

    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops earlier bits; bit 2 alone is enough because mask
            // 3 covers everything executeBindings updates.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            this.setExpanded((Boolean)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
