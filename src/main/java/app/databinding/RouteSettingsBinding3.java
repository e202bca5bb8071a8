/*
 * Binds the route settings screen to a fragment and a view model. The fragment supplies handlers
 * for the back icon and the two radio groups. The view model supplies the checked state of nine
 * switches and four radio buttons, plus one toggle handler shared by the switches. Setting either
 * variable ORs a dirty bit (0x1 for the fragment, 0x2 for the view model) and requests a rebind,
 * and invalidateAll sets 0x4. executeBindings takes and clears the bits, then recomputes and
 * applies only the groups whose bits are set, reusing one lazily created listener object per
 * handler kind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.RouteSettingsFragment;

import preferences.ConfigurationPrefManager;
import app.viewmodel.NavigationSettingsViewModel;

public class RouteSettingsBinding3 extends RouteSettingsBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ids here cover only views without expressions; slots 1 to 16 hold views that are
        // tagged in the layout because expressions bind them.
        sViewsWithIds.put(R.id.route_settings, 17);
        sViewsWithIds.put(R.id.route_settings_switch, 18);
        sViewsWithIds.put(R.id.text_test_hint, 19);
        sViewsWithIds.put(R.id.routemode_title, 20);
        sViewsWithIds.put(R.id.quality_projection, 21);
        sViewsWithIds.put(R.id.view19, 22);
        sViewsWithIds.put(R.id.remember_settings, 23);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Listener objects are created on first use and kept, so each rebind only changes the target
     * they forward to.
     */
    private RouteSettingsBinding3.RouteModeListener mRouteModeListener;
    private RouteSettingsBinding3.QualityModeListener mQualityModeListener;
    private RouteSettingsBinding3.RouteClickListener mClickListener;
    private RouteSettingsBinding3.RouteToggleListener mToggleListener;

    public RouteSettingsBinding3(DataBindingComponent bindingComponent, View root) {
        // 24 slots: the root at 0, sixteen expression-bound views at 1 to 16 and the seven
        // id-mapped views at 17 to 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private RouteSettingsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioGroup) bindings[14]
            , (android.widget.RadioGroup) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.view.View) bindings[22]
            );
        // Clearing the tags on the expression-bound views removes the layout markers that were
        // used to find them during mapping.
        this.imageView.setTag(null);
        this.switchFirst.setTag(null);
        this.switchSecond.setTag(null);
        this.switchThird.setTag(null);
        this.switchFourth.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchFifth.setTag(null);
        this.radioFirst.setTag(null);
        this.radioSecond.setTag(null);
        this.radioThird.setTag(null);
        this.radioFourth.setTag(null);
        this.radioGroupFirst.setTag(null);
        this.radioGroupSecond.setTag(null);
        this.switchSeventh.setTag(null);
        this.switchEighth.setTag(null);
        this.switchNinth.setTag(null);
        this.switchTenth.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies outside the fragment (0x1) and view model (0x2) bits and matches both
                // the 0x5 and 0x6 masks, so a full invalidation rebinds every group.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 and 12 are the generated binding ids of the fragment and view model variables
        if (5 == variableId) {
            setFragment((com.galletor.reprime.ui.home.navigation.fragment.RouteSettingsFragment) variable);
        }
        else if (12 == variableId) {
            setViewModel((app.viewmodel.NavigationSettingsViewModel) variable);
        }
        else {
            // Unknown ids are rejected with false, and the value is ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(com.galletor.reprime.ui.home.navigation.fragment.RouteSettingsFragment fragment) {
        // The field is written before the dirty bit is set, so the rebind requested below reads
        // the new fragment.
        this.fragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding about the fragment variable, id 5, before
        // scheduling the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(app.viewmodel.NavigationSettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 selects only the view-model block in executeBindings; the fragment listeners
            // are left as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a bit set by a setter while
            // views are being updated triggers a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals capture both variables once, so the whole pass uses one consistent pair.
        com.galletor.reprime.ui.home.navigation.fragment.RouteSettingsFragment fragment = this.fragment;
        app.viewmodel.NavigationSettingsViewModel viewModel = this.viewModel;
        // Each adapter local stays null unless its variable is present, and null is then what gets
        // installed on the view.
        RouteModeListener modeCallbackAdapter = null;
        QualityModeListener clickCallbackAdapter = null;
        RouteClickListener exitCallbackAdapter = null;
        RouteToggleListener viewModelRouteToggleListener = null;
        ConfigurationPrefManager viewModelSettings = null;
        boolean viewModelIsQualityLow = false;
        boolean viewModelIsQualityLowBooleanFalse = false;
        boolean viewModelHasPendingChanges = false;
        boolean viewModelHasPendingChangesBooleanFalse = false;
        // Held as a Boolean so it can stay null when there are no settings; safeUnbox below turns
        // null into false.
        Boolean settingsShowCallSigns = null;
        boolean settingsShowCallSignsUnboxed = false;
        boolean settingsShowPhoneCall = false;
        boolean settingsShowSMStoText = false;
        boolean settingsShowSMSNotification = false;
        boolean settingsShowCallNotification = false;
        boolean settingsShowMusicNotification = false;
        boolean settingsShowCallTurnInstructions = false;
        boolean settingsShowSignInstructions = false;
        boolean settingsShowMusicPlayer = false;

        // Mask 0x5 is the fragment bit plus the invalidate-all bit. For example, after only
        // setViewModel, dirtyFlags is 0x2: 0x2 & 0x5 is 0, so the fragment handlers are not
        // touched, while 0x2 & 0x6 is 2, so the view-model block runs.
        if ((dirtyFlags & 0x5L) != 0) {
                // With no fragment, the three adapters stay null, and the views below receive null
                // listeners, which replaces their previous ones.
                if (fragment != null) {
                    // read fragment::onDetailLevelChanged
                    clickCallbackAdapter = (((mQualityModeListener == null) ? (mQualityModeListener = new QualityModeListener()) : mQualityModeListener).setFragment(fragment));
                    // read fragment::onRouteModeChanged
                    modeCallbackAdapter = (((mRouteModeListener == null) ? (mRouteModeListener = new RouteModeListener()) : mRouteModeListener).setFragment(fragment));
                    // read fragment::onBackClick
                    exitCallbackAdapter = (((mClickListener == null) ? (mClickListener = new RouteClickListener()) : mClickListener).setFragment(fragment));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // When the view model is null, every read stays false, so the negated values below
                // become true. For example, with no view model isQualityLow is false, so
                // radioFirst and radioThird end up checked and radioSecond and radioFourth
                // unchecked.
                if (viewModel != null) {
                    // read viewModel::onSwitchChanged
                    viewModelRouteToggleListener = (((mToggleListener == null) ? (mToggleListener = new RouteToggleListener()) : mToggleListener).setViewModel(viewModel));
                    // read viewModel::isQualityLow
                    viewModelIsQualityLow = !viewModel.isQualityHigh();
                    // read viewModel::getSettings
                    viewModelSettings = viewModel.getSettings();
                    // read viewModel::hasPendingChanges
                    viewModelHasPendingChanges = viewModel.hasPendingChanges();
                }

                // read viewModel::isQualityLow == false
                viewModelIsQualityLowBooleanFalse = !viewModelIsQualityLow;
                // read viewModel::hasPendingChanges == false
                viewModelHasPendingChangesBooleanFalse = !viewModelHasPendingChanges;

                // Settings may be null even when there is a view model; every switch state then
                // stays false.
                if (viewModelSettings != null) {
                    settingsShowPhoneCall = viewModelSettings.getETA();
                    settingsShowCallSigns = viewModelSettings.isSimulation();
                    settingsShowSMStoText = viewModelSettings.getAvoidFerries();
                    settingsShowSMSNotification = viewModelSettings.getAvoidHighways();
                    settingsShowCallNotification = viewModelSettings.getAvoidTolls();
                    settingsShowMusicNotification = viewModelSettings.isTextHexMessage();
                    settingsShowCallTurnInstructions = viewModelSettings.isNightMode();
                    settingsShowSignInstructions = viewModelSettings.isLogManeuver();
                    settingsShowMusicPlayer = viewModelSettings.isSendHexMessage();
                }
                // A null Boolean (no settings) unboxes to false instead of throwing.
                settingsShowCallSignsUnboxed = safeUnbox(settingsShowCallSigns);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Listeners are applied only when a fragment bit is set; a pass for view-model changes
            // alone keeps the existing ones.
            this.imageView.setOnClickListener(exitCallbackAdapter);
            RadioGroupBindingAdapter.setListeners(this.radioGroupFirst, modeCallbackAdapter, null);
            RadioGroupBindingAdapter.setListeners(this.radioGroupSecond, clickCallbackAdapter, null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Each switch gets its checked state before the shared toggle listener. One listener
            // serves every switch, so the view model tells them apart by the CompoundButton
            // argument.
            CompoundButtonBindingAdapter.setChecked(this.switchFirst, settingsShowCallSignsUnboxed);
            CompoundButtonBindingAdapter.setListeners(this.switchFirst, viewModelRouteToggleListener, null);
            CompoundButtonBindingAdapter.setChecked(this.switchSecond, settingsShowCallNotification);
            CompoundButtonBindingAdapter.setListeners(this.switchSecond, viewModelRouteToggleListener, null);
            CompoundButtonBindingAdapter.setChecked(this.switchThird, settingsShowSMSNotification);
            CompoundButtonBindingAdapter.setListeners(this.switchThird, viewModelRouteToggleListener, null);
            CompoundButtonBindingAdapter.setChecked(this.switchFourth, settingsShowMusicNotification);
            CompoundButtonBindingAdapter.setListeners(this.switchFourth, viewModelRouteToggleListener, null);
            CompoundButtonBindingAdapter.setChecked(this.switchFifth, settingsShowSMStoText);
            CompoundButtonBindingAdapter.setListeners(this.switchFifth, viewModelRouteToggleListener, null);
            // The four radio buttons get state only and no listener here; changes in their groups
            // reach the fragment through the group listeners.
            CompoundButtonBindingAdapter.setChecked(this.radioFirst, viewModelIsQualityLowBooleanFalse);
            // radioSecond and radioThird are opposites driven by hasPendingChanges, just as
            // radioFirst and radioFourth are driven by the quality flag.
            CompoundButtonBindingAdapter.setChecked(this.radioSecond, viewModelHasPendingChanges);
            CompoundButtonBindingAdapter.setChecked(this.radioThird, viewModelHasPendingChangesBooleanFalse);
            CompoundButtonBindingAdapter.setChecked(this.radioFourth, viewModelIsQualityLow);
            CompoundButtonBindingAdapter.setChecked(this.switchSeventh, settingsShowMusicPlayer);
            CompoundButtonBindingAdapter.setListeners(this.switchSeventh, viewModelRouteToggleListener, null);
            CompoundButtonBindingAdapter.setChecked(this.switchEighth, settingsShowCallTurnInstructions);
            CompoundButtonBindingAdapter.setListeners(this.switchEighth, viewModelRouteToggleListener, null);
            CompoundButtonBindingAdapter.setChecked(this.switchNinth, settingsShowSignInstructions);
            CompoundButtonBindingAdapter.setListeners(this.switchNinth, viewModelRouteToggleListener, null);
            CompoundButtonBindingAdapter.setChecked(this.switchTenth, settingsShowPhoneCall);
            CompoundButtonBindingAdapter.setListeners(this.switchTenth, viewModelRouteToggleListener, null);
        }
    }
    // Listener Stub Implementations
    public static class RouteModeListener implements android.widget.RadioGroup.OnCheckedChangeListener{
        private RouteSettingsFragment value;
        /**
         * Returns null for a null fragment, so the caller installs no listener; otherwise it
         * returns this same instance pointed at the new fragment.
         */
        public RouteModeListener setFragment(RouteSettingsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0,int arg1) {
            // Forwards the group and the checked button id to the fragment's route-mode handler.
            this.value.onRouteModeChanged(arg0,arg1);
        }
    }
    public static class QualityModeListener implements android.widget.RadioGroup.OnCheckedChangeListener{
        private RouteSettingsFragment value;
        public QualityModeListener setFragment(RouteSettingsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0,int arg1) {
            // Same forwarding as RouteModeListener but to the detail-level handler; this is the
            // adapter installed on radioGroupSecond.
            this.value.onDetailLevelChanged(arg0,arg1);
        }
    }
    public static class RouteClickListener implements android.view.View.OnClickListener{
        private RouteSettingsFragment value;
        public RouteClickListener setFragment(RouteSettingsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Handles the click on the back icon, where it is attached to imageView.
            this.value.onBackClick(arg0);
        }
    }
    public static class RouteToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        private NavigationSettingsViewModel value;
        /**
         * Like the fragment adapters, this returns null for a null view model, so the switches get
         * no toggle listener.
         */
        public RouteToggleListener setViewModel(NavigationSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0,boolean arg1) {
            // Passes the toggled switch and its new state to the view model.
            this.value.onSwitchChanged(arg0,arg1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
