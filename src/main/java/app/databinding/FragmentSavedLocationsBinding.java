/*
 * Binds the saved-locations screen: a root FrameLayout, a ConstraintLayout container and five
 * included layouts, driven by a SavedLocationsFragment and a PlacesViewModel. Setters and change
 * callbacks only OR bits into dirtyFlags under the instance lock and request a rebind.
 * executeBindings later takes and clears those bits in one step and does only the work the set
 * bits select. Five Boolean LiveData from the view model each drive one included layout's
 * visibility, while the fragment is handed to every include and wrapped as the container's click
 * listener. Pending state, invalidation and lifecycle owner are forwarded to all five includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.PlacesViewModel;
import places.ui.BindingAdapters;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment;

public class FragmentSavedLocationsBinding extends SavedLocationsBinding {
    /**
     * Describes the five layouts included inside the root view (slot 0) and the binding-array
     * slots 2 to 6 they fill.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps plain view ids to binding-array slots 7 to 11, so mapBindings can find views that are
     * not bound by tag.
     */
    private static final SparseIntArray VIEW_ID_MAP;
    private final FrameLayout rootFrame;
    /**
     * Created on first need and then reused, so rebinding with a new fragment retargets one
     * listener instead of allocating another.
     */
    private FragmentClickListener clickListener;
    /**
     * One bit per change source: 1 mapReady, 2 searchActive, 4 voiceActive, 8/32/64/128/256 the
     * five includes, 16 micActive, 512 routeActive, 1024 fragment, 2048 view model, 4096 full
     * invalidation. The -1 start value is replaced by 4096 when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        // Twelve slots, matching the 12 passed to mapBindings in the public constructor.
        INCLUDES = new IncludedLayouts(12);
        INCLUDES.setIncludes(0,
                new String[]{"saved_location_menu_options", "rename_location_bottom_sheet",
                        "locationrenamed_successful_bottomsheet", "remove_location_bottom_sheet",
                        "locationremoved_succeessful_bottomsheet"},
                new int[]{2, 3, 4, 5, 6},
                new int[]{R.layout.saved_location_menu_options,
                        R.layout.rename_location_bottom_sheet, R.layout.locationrenamed_successful_bottomsheet,
                        R.layout.remove_location_bottom_sheet, R.layout.locationremoved_succeessful_bottomsheet});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.vline1, 7);
        VIEW_ID_MAP.put(R.id.vline2, 8);
        VIEW_ID_MAP.put(R.id.hline1, 9);
        VIEW_ID_MAP.put(R.id.imageView9, 10);
        VIEW_ID_MAP.put(R.id.saved_location_recycleview, 11);
    }

    public FragmentSavedLocationsBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the view tree once and returns the 12-slot array consumed by the
        // private constructor.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 12, INCLUDES, VIEW_ID_MAP));
    }

    private FragmentSavedLocationsBinding(DataBindingComponent dataBindingComponent, View view,
        Object[] objArr) {
        // Slot 0 is the root frame, slot 1 the container, slots 2 to 6 the included bindings and 7
        // to 11 the id-mapped views; the casts must follow the INCLUDES and VIEW_ID_MAP slot
        // numbers. The 10 is the number of observable field ids, 0 to 9, handled in onFieldChange.
        super(dataBindingComponent, view, 10, (ConstraintLayout) objArr[1], (Guideline) objArr[9],
                (ImageView) objArr[10], (NavigationCardBinding) objArr[6], (NavigationHomeFragmentBinding3) objArr[3],
                (NavigationDetailBinding) objArr[4], (EditLocationBinding) objArr[2],
                (AbstractRouteBinding) objArr[5], (RecyclerView) objArr[11], (Guideline) objArr[7],
                (Guideline) objArr[8]);
        // Clearing tags after mapBindings keeps the binding tags from being found again.
        this.container.setTag(null);
        // Registering each include as contained ties its bindings and lifecycle to this parent.
        setContainedBinding(this.navigationCard);
        setContainedBinding(this.homeBinding);
        setContainedBinding(this.detailBinding);
        this.rootFrame = (FrameLayout) objArr[0];
        this.rootFrame.setTag(null);
        setContainedBinding(this.editLocation);
        setContainedBinding(this.routeBinding);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(view);
        // Forces the first executeBindings to treat everything as dirty via bit 4096.
        invalidateAll();
    }

    /**
     * The five onChange methods for included bindings react only to field id 0 changes and set
     * their own bit; executeBindings tests none of those bits, so they only schedule a pass whose
     * work here is the executeBindingsOn calls at its end.
     */
    private boolean onChangeNavigationCard(NavigationCardBinding navigationCardBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavigationHome(NavigationHomeFragmentBinding3 navigationHomeFragmentBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavigationDetail(NavigationDetailBinding navigationDetailBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEditLocation(EditLocationBinding editLocationBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAbstractRoute(AbstractRouteBinding abstractRouteBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * The five LiveData handlers follow one pattern: field id 0 from the observed LiveData sets
     * that value's bit and returns true so a rebind is scheduled; any other id is ignored.
     */
    private boolean onChangeMapReady(MutableLiveData<Boolean> mutableLiveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVoiceActive(MutableLiveData<Boolean> mutableLiveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchActive(MutableLiveData<Boolean> mutableLiveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRouteActive(MutableLiveData<Boolean> mutableLiveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMicActive(MutableLiveData<Boolean> mutableLiveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setNavigationState(SavedLocationsFragment savedLocationsFragment) {
        // The field is written before the lock, and bit 1024 under it, so the next executeBindings
        // sees both.
        this.navigationState = savedLocationsFragment;
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        // 5 is the variable id also accepted by setVariable.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PlacesViewModel placesViewModel) {
        // Bit 2048 makes the next pass re-read all five LiveData and hand the new model to every
        // include.
        this.viewModel = placesViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2048;
        }
        // 12 is the variable id also accepted by setVariable.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        // Reading and zeroing under one lock means changes arriving during the pass set fresh bits
        // for the following pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SavedLocationsFragment savedLocationsFragment = this.navigationState;
        PlacesViewModel placesViewModel = this.viewModel;
        // 1024 marks the fragment, 2048 the view model and 4096 a full invalidation
        long fragmentDirty = j & 5120;
        FragmentClickListener fragmentClickListener = null;
        // A null fragment leaves fragmentClickListener null, so the container's click listener is
        // cleared.
        if (fragmentDirty != 0 && savedLocationsFragment != null) {
            if (this.clickListener == null) {
                this.clickListener = new FragmentClickListener();
            }
            fragmentClickListener = this.clickListener.withFragment(savedLocationsFragment);
        }
        boolean mapReady = false;
        boolean searchActive = false;
        boolean voiceActive = false;
        boolean micActive = false;
        boolean routeActive = false;
        // 6679 is 4096 | 2048 | 512 | 16 | 4 | 2 | 1, the union of every bit that requires
        // re-reading a LiveData.
        if ((j & 6679) != 0) {
            // Each sub-mask is 6144 (view model or full invalidation) plus one LiveData bit.
            // Example: a micActive change sets 16, so j is 16 and only the 6160 branch runs;
            // setViewModel sets 2048, so all five branches run.
            if ((j & 6145) != 0) {
                LiveData<Boolean> liveData = placesViewModel != null ? placesViewModel.getMapReady() : null;
                // Re-registers the observer for field id 0 on the current LiveData; when the view
                // model is null this passes null and stops observing.
                updateLiveDataRegistration(0, liveData);
                // safeUnbox turns a null value into false, so a missing model or unset LiveData
                // hides the bound layout.
                mapReady = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            }
            if ((j & 6146) != 0) {
                LiveData<Boolean> liveData = placesViewModel != null ? placesViewModel.getSearchActive() : null;
                updateLiveDataRegistration(1, liveData);
                searchActive = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            }
            if ((j & 6148) != 0) {
                LiveData<Boolean> liveData = placesViewModel != null ? placesViewModel.getVoiceActive() : null;
                updateLiveDataRegistration(2, liveData);
                voiceActive = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            }
            if ((j & 6160) != 0) {
                LiveData<Boolean> liveData = placesViewModel != null ? placesViewModel.getMicActive() : null;
                updateLiveDataRegistration(4, liveData);
                micActive = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            }
            if ((j & 6656) != 0) {
                LiveData<Boolean> liveData = placesViewModel != null ? placesViewModel.getRouteActive() : null;
                updateLiveDataRegistration(9, liveData);
                routeActive = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            }
        }
        // 5120 is 4096 | 1024: a new fragment or full invalidation redistributes it to the
        // container and all five includes.
        if (fragmentDirty != 0) {
            this.container.setOnClickListener(fragmentClickListener);
            this.navigationCard.setSavedLocation(savedLocationsFragment);
            this.homeBinding.setNavigationFragment(savedLocationsFragment);
            this.detailBinding.setNavigationDetailFragment(savedLocationsFragment);
            this.editLocation.setLocationListFragment(savedLocationsFragment);
            this.routeBinding.setFragment(savedLocationsFragment);
        }
        if ((j & 6656) != 0) {
            // routeActive drives the navigation card, while searchActive, micActive, mapReady and
            // voiceActive below drive the home, detail, edit-location and route includes
            // respectively.
            BindingAdapters.bindVisibility(this.navigationCard.getRoot(), routeActive);
        }
        // 6144 is 4096 | 2048: only a new view model or full invalidation passes it down.
        if ((j & 6144) != 0) {
            this.navigationCard.setViewModel(placesViewModel);
            this.homeBinding.setViewModel(placesViewModel);
            this.detailBinding.setRouteViewModel(placesViewModel);
            this.editLocation.setSavedLocationViewModel(placesViewModel);
            this.routeBinding.setViewModel(placesViewModel);
        }
        if ((j & 6146) != 0) {
            BindingAdapters.bindVisibility(this.homeBinding.getRoot(), searchActive);
        }
        if ((j & 6160) != 0) {
            BindingAdapters.bindVisibility(this.detailBinding.getRoot(), micActive);
        }
        if ((j & 6145) != 0) {
            BindingAdapters.bindVisibility(this.editLocation.getRoot(), mapReady);
        }
        if ((j & 6148) != 0) {
            BindingAdapters.bindVisibility(this.routeBinding.getRoot(), voiceActive);
        }
        // Runs the includes' own pending bindings after this parent has pushed its variables into
        // them.
        executeBindingsOn(this.editLocation);
        executeBindingsOn(this.homeBinding);
        executeBindingsOn(this.detailBinding);
        executeBindingsOn(this.routeBinding);
        executeBindingsOn(this.navigationCard);
    }

    /**
     * Checks own bits first under the lock, then any include with pending work.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.editLocation.hasPendingBindings() || this.homeBinding
                .hasPendingBindings() || this.detailBinding.hasPendingBindings() || this.routeBinding
                .hasPendingBindings() || this.navigationCard.hasPendingBindings();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: bit 4096 alone already covers every branch in
            // executeBindings.
            this.dirtyFlags = 4096;
        }
        this.editLocation.invalidateAll();
        this.homeBinding.invalidateAll();
        this.detailBinding.invalidateAll();
        this.routeBinding.invalidateAll();
        this.navigationCard.invalidateAll();
        requestRebind();
    }

    /**
     * Routes by local field id: 0, 1, 2, 4 and 9 are the LiveData registered in executeBindings,
     * and 3, 5, 6, 7 and 8 the included bindings.
     */
    protected boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onChangeMapReady((MutableLiveData) obj, i2);
            case 1:
                return onChangeSearchActive((MutableLiveData) obj, i2);
            case 2:
                return onChangeVoiceActive((MutableLiveData) obj, i2);
            case 3:
                return onChangeAbstractRoute((AbstractRouteBinding) obj, i2);
            case 4:
                return onChangeMicActive((MutableLiveData) obj, i2);
            case 5:
                return onChangeNavigationDetail((NavigationDetailBinding) obj, i2);
            case 6:
                return onChangeNavigationHome((NavigationHomeFragmentBinding3) obj, i2);
            case 7:
                return onChangeNavigationCard((NavigationCardBinding) obj, i2);
            case 8:
                return onChangeEditLocation((EditLocationBinding) obj, i2);
            case 9:
                return onChangeRouteActive((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    /**
     * Pushes the same owner to every include, so their LiveData observation follows the same
     * lifecycle as this binding.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.editLocation.setLifecycleOwner(lifecycleOwner);
        this.homeBinding.setLifecycleOwner(lifecycleOwner);
        this.detailBinding.setLifecycleOwner(lifecycleOwner);
        this.routeBinding.setLifecycleOwner(lifecycleOwner);
        this.navigationCard.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Returns false for any variable id other than 5 or 12, telling the caller the variable does
     * not belong to this layout.
     */
    public boolean setVariable(int i, Object obj) {
        if (5 == i) {
            setNavigationState((SavedLocationsFragment) obj);
        } else if (12 != i) {
            return false;
        } else {
            setViewModel((PlacesViewModel) obj);
        }
        return true;
    }

    /**
     * Click listener for the container; it forwards every click to the fragment's onAddClick.
     */
    public static class FragmentClickListener implements View.OnClickListener {
        private SavedLocationsFragment fragment;

        public FragmentClickListener withFragment(SavedLocationsFragment savedLocationsFragment) {
            this.fragment = savedLocationsFragment;
            // Returning null for a null fragment lets the caller clear the view's listener instead
            // of installing one that would fail on click.
            return savedLocationsFragment == null ? null : this;
        }

        public void onClick(View view) {
            this.fragment.onAddClick(view);
        }
    }
}
