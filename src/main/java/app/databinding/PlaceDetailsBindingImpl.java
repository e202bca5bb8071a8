/*
 * Binds a route-details layout to a NavigationHomeFragment and a RoutePlanViewModel. It pushes the
 * view model's name, address and selected location into text views, and wires three clickable
 * areas to fragment methods. Setters and LiveData callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits and refreshes only the views
 * whose inputs changed. The view model's three LiveData objects use observer slots 0 to 2, and
 * onFieldChange maps a change in each slot back to its dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.viewmodel.RoutePlanViewModel;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.places.dummydata.Location;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment;

public class PlaceDetailsBindingImpl extends RouteDetailsBottomSheetBinding {

  /**
   * No included layouts are declared through this table. The one nested binding, at slot 9, is
   * built directly in the private constructor.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array. Slots 0–8 are absent, so mapBindings finds those
   * views by their binding tags instead. The size 31 passed to mapBindings must exceed the highest
   * slot used here, 30.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.golden_bar, 9);
    sViewsWithIds.put(R.id.image_swipe_up, 10);
    sViewsWithIds.put(R.id.image_swipe_down, 11);
    sViewsWithIds.put(R.id.guideline74, 12);
    sViewsWithIds.put(R.id.text_directions, 13);
    sViewsWithIds.put(R.id.image_directions, 14);
    sViewsWithIds.put(R.id.image_save_location, 15);
    sViewsWithIds.put(R.id.image_edit_location, 16);
    sViewsWithIds.put(R.id.text_save_location, 17);
    sViewsWithIds.put(R.id.guideline71, 18);
    sViewsWithIds.put(R.id.view16, 19);
    sViewsWithIds.put(R.id.guideline73, 20);
    sViewsWithIds.put(R.id.poi_recyclerview, 21);
    sViewsWithIds.put(R.id.place_description, 22);
    sViewsWithIds.put(R.id.view17, 23);
    sViewsWithIds.put(R.id.location_marker, 24);
    sViewsWithIds.put(R.id.view18, 25);
    sViewsWithIds.put(R.id.routedetails_weatherinfocontainer, 26);
    sViewsWithIds.put(R.id.route_details_weather_icon, 27);
    sViewsWithIds.put(R.id.route_details_weather_temp, 28);
    sViewsWithIds.put(R.id.route_details_weather_text, 29);
    sViewsWithIds.put(R.id.photos_recyclerview, 30);
  }
  // listeners
  @Nullable
  private FirstActionClickListener mDirectionsListener;
  /**
   * Each listener stub is created on the first pass that has a fragment and is then reused.
   * withFragment points the shared stub at the latest fragment.
   */
  @Nullable
  private SecondActionClickListener mSaveListener;
  @Nullable
  private ThirdActionClickListener mEditListener;
  // bits 0-2: live data fields, bit 3: fragment, bit 4: view model, bit 5: rebind everything
  private long mDirtyFlags = -1L;

  /**
   * mapBindings walks the inflated tree once and returns a 31-slot array of the views it found by
   * id or tag. The private constructor then unpacks that array.
   */
  public PlaceDetailsBindingImpl(
      @NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  /**
   * The local field count of 3 gives ViewDataBinding three observer slots, one for each LiveData
   * registered in executeBindings. Slot 9 becomes a nested ContentHeaderBinding only when that
   * view exists in the inflated tree; otherwise it is null.
   */
  private PlaceDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    super(bindingComponent, root, 3
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , bindings[9] != null ? ContentHeaderBinding.bind((View) bindings[9]) : null
        , (androidx.constraintlayout.widget.Guideline) bindings[18]
        , (androidx.constraintlayout.widget.Guideline) bindings[20]
        , (androidx.constraintlayout.widget.Guideline) bindings[12]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[24]
        , (androidx.recyclerview.widget.RecyclerView) bindings[30]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[21]
        , (android.widget.ImageView) bindings[27]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[29]
        , (android.widget.LinearLayout) bindings[26]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[17]
        , (android.view.View) bindings[19]
        , (android.view.View) bindings[23]
        , (android.view.View) bindings[25]
        );
    // Views found through binding tags have those tags cleared once they are bound. setRootTag
    // then links the root view to this binding.
    this.rootLayout.setTag(null);
    this.textCapital.setTag(null);
    this.textDestination.setTag(null);
    this.saveLocationLayout.setTag(null);
    this.editLocationImage.setTag(null);
    this.textName.setTag(null);
    this.textSubtitle.setTag(null);
    this.directionsLayout.setTag(null);
    this.textTitle.setTag(null);
    setRootTag(root);
    // Replaces the initial -1L, which has every bit set, with only the rebind-everything bit, and
    // schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR. Bit 5 alone is enough, because every mask tested in
        // executeBindings (0x28, 0x37, 0x31, 0x32, 0x34) includes 0x20.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings, and again after any setter call or
      // LiveData change until the next pass.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 5 and 12 are the property ids for fragment and viewModel, the same ids passed to
    // notifyPropertyChanged below. Any other id returns false, meaning this layout has no such
    // variable. A value of the wrong class throws ClassCastException at the cast.
    if (5 == variableId) {
      setFragment((com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment) variable);
    }
    else if (12 == variableId) {
      setViewModel((app.viewmodel.RoutePlanViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment Fragment) {
    // The field is stored before bit 3 is marked, so the pass started by requestRebind reads the
    // new fragment. Bit 3 appears only in mask 0x28, so it rebuilds the listeners but not the
    // text.
    this.fragment = Fragment;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable app.viewmodel.RoutePlanViewModel ViewModel) {
    // Bit 4 is in masks 0x31, 0x32 and 0x34, so a new view model re-registers all three LiveData
    // observers and refreshes every text view. It is not in 0x28, so the listeners are left alone.
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @SuppressWarnings("unchecked")
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration, and each cast matches the
    // LiveData type registered in that slot. Unknown slots return false, so no rebind is
    // requested.
    switch (localFieldId) {
      case 0 :
        return onNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onAddressChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onLocationChanged((androidx.lifecycle.MutableLiveData<com.galletor.reprime.places.dummydata.Location>) object, fieldId);
    }
    return false;
  }
  private boolean onNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelE, int fieldId) {
    // Only fieldId 0 marks bit 0. Returning true makes ViewDataBinding request a rebind; returning
    // false leaves the views as they are.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onAddressChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelG, int fieldId) {
    // Follows the same rule as onNameChanged, for the address slot, which marks bit 1.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onLocationChanged(androidx.lifecycle.MutableLiveData<com.galletor.reprime.places.dummydata.Location> ViewModelI, int fieldId) {
    // Follows the same rule for the selected-location slot, which marks bit 2.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock. A setter or LiveData change that arrives during
    // this pass then sets fresh bits and triggers another pass, rather than being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads the variables once into locals, so the whole pass uses one fragment and one view model
    // even if a setter runs meanwhile.
    NavigationHomeFragment fragment = this.fragment;
    RoutePlanViewModel viewModel = this.viewModel;
    FirstActionClickListener directionsListener = null;
    SecondActionClickListener saveListener = null;
    ThirdActionClickListener editListener = null;
    String viewModelNameValue = null;
    String viewModelAddressValue = null;
    String locationName = null;
    String locationTextLabel = null;
    String locationTitle = null;

    // Mask 0x28 is the fragment bit 3 or the full-rebind bit 5. With a null fragment the three
    // listeners stay null, and the setOnClickListener calls below clear any earlier handlers.
    if ((dirtyFlags & 0x28L) != 0 && fragment != null) {
        if (mDirectionsListener == null) {
            mDirectionsListener = new FirstActionClickListener();
        }
        // withFragment returns the same shared stub after pointing it at the current fragment, so
        // no new listener is allocated on each rebind.
        directionsListener = mDirectionsListener.withFragment(fragment);
        if (mSaveListener == null) {
            mSaveListener = new SecondActionClickListener();
        }
        saveListener = mSaveListener.withFragment(fragment);
        if (mEditListener == null) {
            mEditListener = new ThirdActionClickListener();
        }
        editListener = mEditListener.withFragment(fragment);
    }
    // Mask 0x37 joins the three LiveData bits, the view-model bit and the full-rebind bit. This
    // block is therefore skipped when only the fragment changed (0x08).
    if ((dirtyFlags & 0x37L) != 0) {
        if ((dirtyFlags & 0x31L) != 0) {
            LiveData<String> viewModelName = null;
            if (viewModel != null) {
                viewModelName = viewModel.getName();
            }
            // Registers the name LiveData in slot 0 in place of any earlier one, so a later value
            // change calls onFieldChange(0, ...). Passing null drops the observer when there is no
            // view model. LiveData is observed only after a LifecycleOwner has been set on the
            // binding.
            updateLiveDataRegistration(0, viewModelName);
            if (viewModelName != null) {
                viewModelNameValue = viewModelName.getValue();
            }
        }
        // Example: the address LiveData gets a new value and onAddressChanged sets 0x02. Since
        // 0x02 & 0x32 is nonzero, only the address is read again and textDestination updated.
        if ((dirtyFlags & 0x32L) != 0) {
            LiveData<String> viewModelAddress = null;
            if (viewModel != null) {
                viewModelAddress = viewModel.getAddress();
            }
            updateLiveDataRegistration(1, viewModelAddress);
            if (viewModelAddress != null) {
                viewModelAddressValue = viewModelAddress.getValue();
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            LiveData<Location> viewModelSelectedLocation = null;
            if (viewModel != null) {
                viewModelSelectedLocation = viewModel.getSelectedLocationData();
            }
            updateLiveDataRegistration(2, viewModelSelectedLocation);
            Location selectedLocation = null;
            if (viewModelSelectedLocation != null) {
                selectedLocation = viewModelSelectedLocation.getValue();
            }
            // If the LiveData or its value is null, all three strings stay null, which blanks the
            // three text views. textName and textTitle both receive getTitle(), while textSubtitle
            // receives getType().
            if (selectedLocation != null) {
                locationName = selectedLocation.getTitle();
                locationTextLabel = selectedLocation.getType();
                locationTitle = selectedLocation.getTitle();
            }
        }
    }
    // Each view is written under the same mask that computed its value, so no view is set from a
    // value this pass skipped.
    if ((dirtyFlags & 0x31L) != 0) {
        TextViewBindingAdapter.setText(this.textCapital, viewModelNameValue);
    }
    if ((dirtyFlags & 0x32L) != 0) {
        TextViewBindingAdapter.setText(this.textDestination, viewModelAddressValue);
    }
    // Applied whenever the fragment bit or the full-rebind bit is set, even when the listeners are
    // null.
    if ((dirtyFlags & 0x28L) != 0) {
        this.saveLocationLayout.setOnClickListener(saveListener);
        this.editLocationImage.setOnClickListener(editListener);
        this.directionsLayout.setOnClickListener(directionsListener);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        TextViewBindingAdapter.setText(this.textName, locationName);
        TextViewBindingAdapter.setText(this.textSubtitle, locationTextLabel);
        TextViewBindingAdapter.setText(this.textTitle, locationTitle);
    }
  }
    // Listener Stub Implementations
    public static class FirstActionClickListener implements android.view.View.OnClickListener{
        /**
         * onClick calls straight through this field. executeBindings attaches the stub only after
         * withFragment has received a non-null fragment.
         */
        private com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment fragment;

        /**
         * Returns null for a null fragment, which lets the caller clear the view's listener
         * instead.
         */
        public FirstActionClickListener withFragment(com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.onNavigationClick(arg0);
        }
    }
    /**
     * Uses the same stub pattern as FirstActionClickListener; clicks forward to
     * showSaveLocationSheet.
     */
    public static class SecondActionClickListener implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment fragment;

        public SecondActionClickListener withFragment(com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.showSaveLocationSheet(arg0);
        }
    }
    /**
     * Uses the same stub pattern; clicks forward to onEditLocationClick.
     */
    public static class ThirdActionClickListener implements android.view.View.OnClickListener{
        private com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment fragment;

        public ThirdActionClickListener withFragment(com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.fragment.onEditLocationClick(arg0);
        }
    }
}
