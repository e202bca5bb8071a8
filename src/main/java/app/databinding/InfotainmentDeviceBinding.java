/*
 * Binds one screen's views, found by tag, by id and through three included layouts, to a fragment,
 * and wires an info button to that fragment. The fragment set through setFragment or setVariable
 * is turned into a reused click listener and is also handed down to the included navigation
 * binding. A bitmask of dirty flags, guarded by synchronizing on the binding, records what
 * changed. setFragment, invalidateAll and the callbacks from the three included bindings raise
 * bits, and executeBindings takes a snapshot of the mask and clears it. After applying its own
 * views, executeBindings always runs the three child bindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

public class InfotainmentDeviceBinding  extends ViewDataBindingBase {

    /**
     * Describes which slots in the bindings array hold included layouts, and which layouts fill
     * them. It is sized to 28, the same slot count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps view ids to slots in the bindings array for views located by id rather than by binding
     * tag. These are slots 3 and 7 through 27.
     */
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();
    static {
        INCLUDES =
                new ViewDataBinding.IncludedLayouts(28);
        // The root, slot 0, includes one layout whose binding lands in slot 6. The constructor
        // casts that slot to ActivityHeaderBinding.
        INCLUDES.setIncludes(0, new String[] { "layout_wifi_disabled" },
                new int[] { 6 },
                new int[] { R.layout.layout_wifi_disabled });
        // Slot 1, the content layout, includes two layouts in slots 4 and 5. The constructor casts
        // them to NavigationContentBinding and IncludedHeaderBinding.
        INCLUDES.setIncludes(1,
                new String[] {"layout_navigation_header", "switch_on_bike_warning_message_layout"},
                new int[] {4,5},
                new int[] {R.layout.layout_navigation_header,
                        R.layout.switch_on_bike_warning_message_layout});
        // Slot 3 is not cast directly. The constructor wraps it with BindingUtils.bind when it is
        // non-null and passes null otherwise.
        VIEW_IDS.put(R.id.auth_complete, 3);
        VIEW_IDS.put(R.id.guideline95, 7);
        VIEW_IDS.put(R.id.wifi_switch, 8);
        VIEW_IDS.put(R.id.text_status_nav, 9);
        VIEW_IDS.put(R.id.imageView9, 10);
        VIEW_IDS.put(R.id.tvMydevices, 11);
        VIEW_IDS.put(R.id.deviceRecyclerView, 12);
        VIEW_IDS.put(R.id.text_other_devices, 13);
        VIEW_IDS.put(R.id.text_refresh, 14);
        VIEW_IDS.put(R.id.deviceNotConnectedRecyclerView, 15);
        VIEW_IDS.put(R.id.nav_text_info, 16);
        VIEW_IDS.put(R.id.guideline, 17);
        VIEW_IDS.put(R.id.guideline2, 18);
        VIEW_IDS.put(R.id.llProgressBar, 19);
        VIEW_IDS.put(R.id.progressBar, 20);
        VIEW_IDS.put(R.id.constraint_device_update, 21);
        VIEW_IDS.put(R.id.textView, 22);
        VIEW_IDS.put(R.id.textView2, 23);
        VIEW_IDS.put(R.id.button_install, 24);
        VIEW_IDS.put(R.id.textView3, 25);
        VIEW_IDS.put(R.id.textView4, 26);
        VIEW_IDS.put(R.id.imageView16, 27);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Created on first need in executeBindings and reused afterwards; only its fragment is
     * replaced.
     */
    private app.databinding.InfotainmentDeviceBinding.DeviceFragmentListener deviceListener;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x10.
     */
    private long dirtyFlags = -1L;

    public InfotainmentDeviceBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills a 28-slot array; slots whose view is not found
        // stay null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, INCLUDES, VIEW_IDS));
    }

    /**
     * Casts each slot into the superclass fields. The 3 is the local field count, matching ids 0
     * to 2 that onFieldChange handles.
     */
    private InfotainmentDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , bindings[3] != null ? app.databinding.BindingUtils.bind((android.view.View) bindings[3]) : null
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[24]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (app.databinding.NavigationContentBinding) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                ,(androidx.recyclerview.widget.RecyclerView) bindings[12]
                ,(androidx.constraintlayout.widget.Guideline) bindings[17]
                , (androidx.constraintlayout.widget.Guideline) bindings[18]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (app.databinding.IncludedHeaderBinding) bindings[5]
                , (android.widget.ImageView) bindings[27]
                , (android.view.View) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ProgressBar) bindings[20]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[11]
                , (app.databinding.ActivityHeaderBinding) bindings[6]
                , (android.widget.Switch) bindings[8]
        );
        // Views found through binding tags have those tags cleared once they have been mapped.
        // Each included binding is registered as a child so its changes reach onFieldChange.
        this.infoButton.setTag(null);
        setContainedBinding(this.navigationContent);
        this.contentLayout.setTag(null);
        setContainedBinding(this.headerBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.activityHeaderBinding);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    // Listener Stub Implementations
    public static class DeviceFragmentListener implements android.view.View.OnClickListener {
        /**
         * The fragment whose onInfoClick receives the click.
         */
        private com.galletor.reprime.ui.home.navigation.fragment.InfotainmentDeviceFragment value;

        /**
         * Returns null for a null fragment, so the button then gets no listener rather than one
         * that would fail on click.
         */
        public DeviceFragmentListener setValue(com.galletor.reprime.ui.home.navigation.fragment.InfotainmentDeviceFragment value) {
            this.value = value;
            return  value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through a listener returned by setValue, which hands the listener out
            // only while value is non-null.
            this.value.onInfoClick(arg0);
        }
    }

    @Override
    public void setFragment(com.galletor.reprime.ui.home.navigation.fragment.InfotainmentDeviceFragment Fragment) {
        // Sets bit 0x8 under the same lock executeBindings uses to read and clear the mask. It
        // then notifies property 5, the id setVariable accepts, and asks for a rebind.
        this.fragment = Fragment;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Replaces the whole mask with 0x10 instead of OR-ing into it. It then cascades the
        // invalidation to all three child bindings before requesting a rebind.
        synchronized(this) {
            dirtyFlags = 0x10L;
        }
        navigationContent.invalidateAll();
        headerBinding.invalidateAll();
        activityHeaderBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any own bit is set or any child still has pending bindings; checks stop at
        // the first hit.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (navigationContent.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (activityHeaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted, cast to the fragment type. Any other id returns false
        // and changes nothing.
        if (5 == variableId) {
            setFragment((com.galletor.reprime.ui.home.navigation.fragment.InfotainmentDeviceFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is forwarded to each child so that their bindings follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        navigationContent.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        activityHeaderBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 correspond to the three included bindings, raising bits 0x1,
        // 0x2 and 0x4 respectively. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged((app.databinding.ActivityHeaderBinding) object, fieldId);
            case 1 :
                return onSwitchChanged((IncludedHeaderBinding) object, fieldId);
            case 2 :
                return onDeviceChanged((app.databinding.NavigationContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderChanged(app.databinding.ActivityHeaderBinding object, int fieldId) {
        // Only fieldId 0, a change of the whole object, raises the bit. Returning true tells the
        // data binding library that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSwitchChanged(IncludedHeaderBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onDeviceChanged(NavigationContentBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so bits raised while views are being
        // updated survive for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.galletor.reprime.ui.home.navigation.fragment.InfotainmentDeviceFragment fragment = this.fragment;
        app.databinding.InfotainmentDeviceBinding.DeviceFragmentListener fragmentOnInfoClickAndroidViewViewOnClickListener = null;

        // 0x18 is the fragment bit 0x8 plus the invalidate bit 0x10. For example, after
        // setFragment the mask 0x8 gives 0x8 & 0x18 = 0x8, so the listener is rebuilt. A mask of
        // only 0x2 from a child change gives 0, so this block is skipped.
        if ((dirtyFlags & 0x18L) != 0 && fragment != null) {


                // read fragment::onInfoClick
                fragmentOnInfoClickAndroidViewViewOnClickListener = (((deviceListener == null) ? (deviceListener = new app.databinding.InfotainmentDeviceBinding.DeviceFragmentListener()) : deviceListener).setValue(fragment));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // With a null fragment the listener stays null, which removes the click handler. The
            // same null fragment is also passed to the navigation binding.
            this.infoButton.setOnClickListener(fragmentOnInfoClickAndroidViewViewOnClickListener);
            this.navigationContent.setNavigationFragment(fragment);
        }
        // Children are executed on every pass, whatever bits were set here.
        executeBindingsOn(navigationContent);
        executeBindingsOn(headerBinding);
        executeBindingsOn(activityHeaderBinding);
    }
    /* flag mapping
        flag 0 (0x1L): activityHeaderBinding
        flag 1 (0x2L): headerBinding
        flag 2 (0x4L): navigationContent
        flag 3 (0x8L): fragment
        flag 4 (0x10L): null
    flag mapping end*/
}
