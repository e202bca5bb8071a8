/*
 * Turns an inflated root navigation view tree into a FragmentRootNavigationBinding and wires its
 * clickable views to a NavigationRootFragment. The constructor maps views into 28 slots, clears
 * the lookup tags and registers the included metadataSender binding. setNavigationRootFragment and
 * changes reported by the included binding set dirty bits, which executeBindings later reads and
 * clears. When the fragment bit or the full-invalidate bit is set, it attaches four listener
 * objects that forward clicks to fragment methods and passes the fragment to the included binding.
 * The included binding's own pending work runs last on every pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

public class NavigationRootBindingImpl extends FragmentRootNavigationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 28 slots. Slot 0 is the root and slots 1 to 4 are tagged views with no id entry. Slot 5
        // is the included layout and slots 6 to 27 come from the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        // Index 0 places the include directly inside the root view. The layout name, target slot 5
        // and layout id must stay in step, since mapBindings uses them to create the included
        // binding and store it in slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"layout_metadata_sender"},
            new int[] {5},
            new int[] {com.rena.galletor.reprime.R.layout.layout_metadata_sender});
        // Each slot value here must be unique and below 28, the array size given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline97, 6);
        sViewsWithIds.put(R.id.navigation_fragment, 7);
        sViewsWithIds.put(R.id.guideline96, 8);
        sViewsWithIds.put(R.id.guideline98, 9);
        sViewsWithIds.put(R.id.connection_status, 10);
        sViewsWithIds.put(R.id.connection_status_image, 11);
        sViewsWithIds.put(R.id.connection_status_text, 12);
        sViewsWithIds.put(R.id.connection_status_2, 13);
        sViewsWithIds.put(R.id.weatherView_container, 14);
        sViewsWithIds.put(R.id.weather_icon, 15);
        sViewsWithIds.put(R.id.weather_text, 16);
        sViewsWithIds.put(R.id.nav_host_fragment, 17);
        sViewsWithIds.put(R.id.banner_view, 18);
        sViewsWithIds.put(R.id.bottom_container, 19);
        sViewsWithIds.put(R.id.disconnected_indicator, 20);
        sViewsWithIds.put(R.id.fragment_bottom, 21);
        sViewsWithIds.put(R.id.fragment_bottom_container, 22);
        sViewsWithIds.put(R.id.guideline_end, 23);
        sViewsWithIds.put(R.id.navigation_panel, 24);
        sViewsWithIds.put(R.id.right_container, 25);
        sViewsWithIds.put(R.id.route_value_text, 26);
        sViewsWithIds.put(R.id.status_layout, 27);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The four listener fields are created on the first bind with a non-null fragment and then
     * reused; later binds only change the fragment they forward to.
     */
    private app.databinding.NavigationRootBindingImpl.FirstClickListener mNavigationRootFragmentOnFirstClickAndroidViewViewOnClickListener;
    private app.databinding.NavigationRootBindingImpl.SecondClickListener mNavigationRootFragmentOnSecondClickAndroidViewViewOnClickListener;
    private app.databinding.NavigationRootBindingImpl.ThirdClickListener mNavigationRootFragmentOnActionButtonClickAndroidViewViewOnClickListener;
    private app.databinding.NavigationRootBindingImpl.FourthClickListener mNavigationRootFragmentOnFourthClickAndroidViewViewOnClickListener;

    public NavigationRootBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the highest slot, 27, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private NavigationRootBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the included metadataSender, which onFieldChange knows
        // as local field 0. Slots go in superclass parameter order, for example leftContainer is
        // slot 2, metadataSender slot 5 and topContainer slot 1.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (app.databinding.NavigationRootBinding) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[17]
            , (androidx.fragment.app.FragmentContainerView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            );
        // Slots 0 to 4 were located through layout tags rather than ids; the tags are cleared once
        // the references are held.
        this.leftContainer.setTag(null);
        this.navigationIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes metadataSender route its rebind requests through this binding, so both are bound
        // in one pass.
        setContainedBinding(this.metadataSender);
        this.subtitleText.setTag(null);
        this.topContainer.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4. The first executeBindings then sets every
        // listener from the fragment present at that time, which is still null right after
        // construction, so no listeners are attached yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone passes the 0x6 test in executeBindings, so
                // every listener is set again.
                mDirtyFlags = 0x4L;
        }
        // The included binding keeps its own dirty state, so it has to be invalidated separately.
        metadataSender.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // runs it too.
        if (metadataSender.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the NavigationRootFragment variable, and the cast throws ClassCastException for
        // a non-null value of another type. Any other id returns false, telling the caller this
        // layout does not use it.
        if (1 == variableId) {
            setNavigationRootFragment((com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNavigationRootFragment(@Nullable com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment NavigationRootFragment) {
        // The field is written before the bit is set, so the bind that follows reads the new
        // fragment.
        this.mNavigationRootFragment = NavigationRootFragment;
        synchronized(this) {
            // Starting from flags 0, this gives 0x2, and 0x2 & 0x6 = 0x2, so the next bind rewires
            // all four listeners.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property id 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is metadataSender, the only observed field; other ids report no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeMetadataSender((app.databinding.NavigationRootBinding) object, fieldId);
    }

    private boolean onChangeMetadataSender(app.databinding.NavigationRootBinding metadataSender, int fieldId) {
        // field id 0 signals a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0x1 on its own fails the 0x6 test (0x1 & 0x6 = 0). It therefore only leads
                // to executeBindingsOn(metadataSender) and does not rewire the listeners.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during binding sets fresh
            // bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment navigationRootFragment = mNavigationRootFragment;
        app.databinding.NavigationRootBindingImpl.FirstClickListener navigationRootFragmentOnFirstClickAndroidViewViewOnClickListener = null;
        app.databinding.NavigationRootBindingImpl.SecondClickListener navigationRootFragmentOnSecondClickAndroidViewViewOnClickListener = null;
        app.databinding.NavigationRootBindingImpl.ThirdClickListener navigationRootFragmentOnActionButtonClickAndroidViewViewOnClickListener = null;
        app.databinding.NavigationRootBindingImpl.FourthClickListener navigationRootFragmentOnFourthClickAndroidViewViewOnClickListener = null;

        // 0x6 covers a new fragment (0x2) or a full invalidate (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null fragment the listener locals stay null, so the views below have
                // their click listeners removed.
                if (navigationRootFragment != null) {
                    // read navigationRootFragment::onFirstClick
                    navigationRootFragmentOnFirstClickAndroidViewViewOnClickListener = (((mNavigationRootFragmentOnFirstClickAndroidViewViewOnClickListener == null) ? (mNavigationRootFragmentOnFirstClickAndroidViewViewOnClickListener = new app.databinding.NavigationRootBindingImpl.FirstClickListener()) : mNavigationRootFragmentOnFirstClickAndroidViewViewOnClickListener).setValue(navigationRootFragment));
                    // read navigationRootFragment::onSecondClick
                    navigationRootFragmentOnSecondClickAndroidViewViewOnClickListener = (((mNavigationRootFragmentOnSecondClickAndroidViewViewOnClickListener == null) ? (mNavigationRootFragmentOnSecondClickAndroidViewViewOnClickListener = new app.databinding.NavigationRootBindingImpl.SecondClickListener()) : mNavigationRootFragmentOnSecondClickAndroidViewViewOnClickListener).setValue(navigationRootFragment));
                    // read navigationRootFragment::onActionButtonClick
                    navigationRootFragmentOnActionButtonClickAndroidViewViewOnClickListener = (((mNavigationRootFragmentOnActionButtonClickAndroidViewViewOnClickListener == null) ? (mNavigationRootFragmentOnActionButtonClickAndroidViewViewOnClickListener = new app.databinding.NavigationRootBindingImpl.ThirdClickListener()) : mNavigationRootFragmentOnActionButtonClickAndroidViewViewOnClickListener).setValue(navigationRootFragment));
                    // read navigationRootFragment::onFourthClick
                    navigationRootFragmentOnFourthClickAndroidViewViewOnClickListener = (((mNavigationRootFragmentOnFourthClickAndroidViewViewOnClickListener == null) ? (mNavigationRootFragmentOnFourthClickAndroidViewViewOnClickListener = new app.databinding.NavigationRootBindingImpl.FourthClickListener()) : mNavigationRootFragmentOnFourthClickAndroidViewViewOnClickListener).setValue(navigationRootFragment));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // leftContainer goes to onConnectClicked, navigationIcon to onActionButtonClick,
            // subtitleText to showClusterWarning and topContainer to onMenuMyRouteClicked.
            this.leftContainer.setOnClickListener(navigationRootFragmentOnFourthClickAndroidViewViewOnClickListener);
            this.navigationIcon.setOnClickListener(navigationRootFragmentOnActionButtonClickAndroidViewViewOnClickListener);
            // The included binding receives the same fragment, null included, whenever the
            // listeners are refreshed.
            this.metadataSender.setFragment(navigationRootFragment);
            this.subtitleText.setOnClickListener(navigationRootFragmentOnFirstClickAndroidViewViewOnClickListener);
            this.topContainer.setOnClickListener(navigationRootFragmentOnSecondClickAndroidViewViewOnClickListener);
        }
        // Runs the included binding's pending work on every pass, whatever the bits here were.
        executeBindingsOn(metadataSender);
    }
    /**
     * Forwards clicks on subtitleText to showClusterWarning of the fragment held in value.
     */
    public static class FirstClickListener implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment value;
        public FirstClickListener setValue(com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the caller pass the result straight to
            // setOnClickListener, which clears the listener instead of installing one with nothing
            // to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showClusterWarning(arg0); 
        }
    }
    /**
     * Forwards clicks to onMenuMyRouteClicked.
     */
    public static class SecondClickListener implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment value;
        public SecondClickListener setValue(com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment value) {
            this.value = value;
            // Same null rule as FirstClickListener.setValue.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMenuMyRouteClicked(arg0); 
        }
    }
    /**
     * Forwards clicks on navigationIcon to onActionButtonClick of the fragment held in value.
     */
    public static class ThirdClickListener implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment value;
        public ThirdClickListener setValue(com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment value) {
            this.value = value;
            // Same null rule as FirstClickListener.setValue.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onActionButtonClick(arg0); 
        }
    }
    /**
     * Forwards clicks to onConnectClicked and is attached to leftContainer.
     */
    public static class FourthClickListener implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment value;
        public FourthClickListener setValue(com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment value) {
            this.value = value;
            // Same null rule as FirstClickListener.setValue.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onConnectClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): metadataSender
        flag 1 (0x2L): navigationRootFragment
        flag 2 (0x4L): null
    flag mapping end*/
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included binding gets the same owner, so LiveData it observes follows the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        metadataSender.setLifecycleOwner(lifecycleOwner);
    }
}
