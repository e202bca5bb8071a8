/*
 * Wires the connect button's click and the SSID field's text changes to an SsidScanActivity, and
 * drives two included layouts: a header and a wifi-disabled panel. setActivity and invalidateAll
 * set bits in dirtyFlags and request a rebind. executeBindings snapshots and clears those bits,
 * rebuilds the two listeners only when the activity bit or the full-invalidate bit is set, and
 * then runs the included bindings. Change notices from the included bindings arrive through
 * onFieldChange. The two nested adapter classes forward events to whichever activity they were
 * last given.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.activity.SsidScanActivity;

/**
 * The type Ssid scan binding 2.
 */
public class SsidScanBinding2 extends SsidScanBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // Eleven slots in all. layout_wifi_disabled is included under the root (slot 0) and goes
        // into slot 6; layout_activity_header is included under the view in slot 1 and goes into
        // slot 5.
        INCLUDES = new ViewDataBinding.IncludedLayouts(11);
        INCLUDES.setIncludes(0, new String[]{"layout_wifi_disabled"}, new int[]{6}, new int[]{R.layout.layout_wifi_disabled});
        INCLUDES.setIncludes(1, new String[]{"layout_activity_header"}, new int[]{5}, new int[]{R.layout.layout_activity_header});
        // Slots 2 and 3, the input field and the button, are not listed here; their tags are
        // cleared in the constructor.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.auth_complete, 4);
        VIEW_IDS.put(R.id.desc, 7);
        VIEW_IDS.put(R.id.preview_camera, 8);
        VIEW_IDS.put(R.id.caution, 9);
        VIEW_IDS.put(R.id.txt_howtoconnect, 10);
    }

    private final ConstraintLayout rootLayout;
    private final ConstraintLayout contentLayout;
    /**
     * Each listener is created once, on the first pass that has an activity, and then reused;
     * later passes only swap the activity inside it.
     */
    private ActivityClickHandler clickHandler;
    private ActivityTextWatcher textWatcher;
    /**
     * Bit 0x1 means the header changed, 0x2 the wifi panel changed, 0x4 the activity was set, and
     * 0x8 a full invalidation. The initial -1 sets all of them, so the first pass does everything.
     */
    private long dirtyFlags = -1;

    /**
     * Instantiates a new Ssid scan binding 2.
     *
     * @param _bindingComponent the binding component
     * @param _root             the root
     */
    public SsidScanBinding2(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 11, INCLUDES, VIEW_IDS));
    }

    @Override
    public void setActivity(@Nullable SsidScanActivity activity) {
        this.ssidActivity = activity;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // 11 is the same variable id that setVariable accepts for the activity.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a change made during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SsidScanActivity activity = ssidActivity;
        ActivityClickHandler activityOnClickConnect = null;
        ActivityTextWatcher activityOnTextChanged = null;

        // 0xc is 0x4 | 0x8, so the listeners are rebuilt only after setActivity or invalidateAll.
        // For example, flags of 0x1 (a header change only) give 0x1 & 0xc = 0, and the listeners
        // stay as they are.
        if ((dirtyFlags & 0xcL) != 0) {
            if (activity != null) {
                if (clickHandler == null) {
                    clickHandler = new ActivityClickHandler();
                }
                activityOnClickConnect = clickHandler.withActivity(activity);
                if (this.textWatcher == null) {
                    this.textWatcher = new ActivityTextWatcher();
                }
                activityOnTextChanged = textWatcher.withActivity(activity);
            } else {
                // A null activity leaves both listeners null, which detaches them from the views
                // below.
                activityOnClickConnect = null;
                activityOnTextChanged = null;
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.connectButton.setOnClickListener(activityOnClickConnect);
            // Only the on-text-changed callback is supplied; the before, after and
            // attribute-changed slots are null.
            TextViewBindingAdapter.setTextWatcher(this.ssidInput, null, activityOnTextChanged, null, null);
        }
        // The included bindings run on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(this.activityHeader);
        ViewDataBinding.executeBindingsOn(this.wifiDisabled);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts as pending here.
        if (this.activityHeader.hasPendingBindings()) {
            return true;
        }
        if (this.wifiDisabled.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-invalidate bit, which the 0xc mask covers, and invalidates both
            // includes so that they rebind too.
            dirtyFlags = 0x8L;
        }
        this.activityHeader.invalidateAll();
        this.wifiDisabled.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header and 1 is the wifi panel, matching the count of 2 passed to
        // the superclass. Any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0:
                return onHeaderChanged((HeaderBinding) object, fieldId);
            case 1:
                return onWifiLayoutChanged((LayoutWifiDisabledBinding) object, fieldId);
        }
        return false;
    }

    private boolean onHeaderChanged(HeaderBinding header, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the header dirty; any other property id is ignored.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onWifiLayoutChanged(LayoutWifiDisabledBinding wifiLayout, int fieldId) {
        switch (fieldId) {
            // Same rule as the header, using bit 0x2.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the included layouts observe with the same owner.
        this.activityHeader.setLifecycleOwner(lifecycleOwner);
        this.wifiDisabled.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller that this binding has no such
        // variable.
        if (11 == variableId) {
            setActivity((SsidScanActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private SsidScanBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 covers the two included bindings. Slot 4 is optional: when it
        // is null, null is passed and BindingUtils.bind is not called.
        super(bindingComponent, root, 2
                , bindings[4] != null ? BindingUtils.bind((View) bindings[4]) : null
                , (Button) bindings[3]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (EditText) bindings[2]
                , (HeaderBinding) bindings[5]
                , (PreviewView) bindings[8]
                , (TextView) bindings[10]
                , (LayoutWifiDisabledBinding) bindings[6]
        );
        // The tags on the bound views and on both containers are cleared after mapping.
        this.connectButton.setTag(null);
        this.ssidInput.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Links each included binding to this one, so their rebind requests are routed through
        // this binding.
        setContainedBinding(this.activityHeader);
        setContainedBinding(this.wifiDisabled);
        setRootTag(root);
        // Runs last, so every field is assigned before the first pass is scheduled.
        invalidateAll();
    }

    /**
     * The type Activity click handler.
     */
    public static class ActivityClickHandler implements android.view.View.OnClickListener {
        private SsidScanActivity activity;

        /**
         * With activity activity click handler.
         *
         * @param activity the activity
         * @return the activity click handler
         */
        public ActivityClickHandler withActivity(SsidScanActivity activity) {
            this.activity = activity;
            // Returning null for a null activity lets the caller clear the listener rather than
            // install one with no activity to forward to.
            return (activity == null) ? null : this;
        }


        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the activity last given to withActivity.
            this.activity.onClickConnect(arg0);
        }
    }

    /**
     * The type Activity text watcher.
     */
    public static class ActivityTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private SsidScanActivity activity;

        /**
         * With activity activity text watcher.
         *
         * @param activity the activity
         * @return the activity text watcher
         */
        public ActivityTextWatcher withActivity(SsidScanActivity activity) {
            this.activity = activity;
            // Same null rule as the click handler.
            return (activity == null) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // Passes the text and its start, before and count values through unchanged.
            this.activity.onTextChanged(arg0, arg1, arg2, arg3);
        }

    }
}
