/*
 * Concrete data binding for a route settings layout with no variables, no includes and no observed
 * objects. mapBindings resolves 31 slots: slot 0 is the root ConstraintLayout and slots 1 to 30
 * are the views listed by id. The private constructor hands these to the base as typed view
 * references. Binding work is limited to tracking one dirty bit, which executeBindings clears
 * without touching any view.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rena.galletor.reprime.R;

public class RouteSettingsBinding extends DeviceDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every non-root view is found by id. Each slot number here decides which array index the
        // constructor casts and passes to a base parameter, so the two lists must stay in step
        // when either changes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBarView_settings, 1);
        sViewsWithIds.put(R.id.guideline_left, 2);
        sViewsWithIds.put(R.id.guideline_right, 3);
        sViewsWithIds.put(R.id.tv_route_options, 4);
        sViewsWithIds.put(R.id.llRouteSettings, 5);
        sViewsWithIds.put(R.id.tv_route_settings_title, 6);
        sViewsWithIds.put(R.id.tv_route_options_value, 7);
        sViewsWithIds.put(R.id.viewRouteSetting, 8);
        sViewsWithIds.put(R.id.tv_appearance_title, 9);
        sViewsWithIds.put(R.id.llDayNight, 10);
        sViewsWithIds.put(R.id.tv_day_night_title, 11);
        sViewsWithIds.put(R.id.tv_day_night_value, 12);
        sViewsWithIds.put(R.id.viewDayNight, 13);
        sViewsWithIds.put(R.id.llEta, 14);
        sViewsWithIds.put(R.id.tv_eta, 15);
        sViewsWithIds.put(R.id.tv_eta_value, 16);
        sViewsWithIds.put(R.id.viewEta, 17);
        sViewsWithIds.put(R.id.tv_sound_and_voice, 18);
        sViewsWithIds.put(R.id.llVoiceOver, 19);
        sViewsWithIds.put(R.id.tv_voiceover, 20);
        sViewsWithIds.put(R.id.tv_voiceover_value, 21);
        sViewsWithIds.put(R.id.viewVoiceover, 22);
        sViewsWithIds.put(R.id.llAudioControls, 23);
        sViewsWithIds.put(R.id.tv_audio_controls, 24);
        sViewsWithIds.put(R.id.tv_audio_control_value, 25);
        sViewsWithIds.put(R.id.viewAudioControls, 26);
        sViewsWithIds.put(R.id.llGuidanceVolume, 27);
        sViewsWithIds.put(R.id.tv_guidance_volume, 28);
        sViewsWithIds.put(R.id.tv_guidance_volume_value, 29);
        sViewsWithIds.put(R.id.viewGuidanceVolume, 30);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with all bits set, and invalidateAll in the constructor resets it to 0x1; any
     * non-zero value means a bind is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RouteSettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 31 must be one more than the highest slot in sViewsWithIds, otherwise storing slot 30
        // into the array would fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private RouteSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Local field count 0: nothing is observed, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[19]
            , (com.galletor.reprime.ui.custom.views.TitleBarView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[25]
            , (TextView) bindings[24]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[18]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[22]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding can find it, then
        // schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, so assigning it rather than ORing it loses nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout defines no variable ids. Any id is reported as set, and the value is
        // discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask is the whole bind: no variables exist to push into the views, and
        // hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
