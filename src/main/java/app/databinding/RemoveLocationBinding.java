/*
 * Concrete binding for a remove-location layout. It puts the selected location's title into a
 * formatted title string and sends the two buttons' clicks to SavedLocationsFragment's rename and
 * remove-confirm handlers. A bitmask in dirtyFlags records what changed: 0x1 for the observed
 * location LiveData, 0x2 for the fragment, 0x4 for the view model and 0x8 for a full invalidation.
 * Setters and the LiveData callback set bits and request a rebind. executeBindings then takes the
 * flags under the lock, clears them, and refreshes only the listeners or text whose mask the flags
 * hit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment;
import app.viewmodel.PlacesViewModel;

public class RemoveLocationBinding extends AbstractRouteBinding {
	

	/**
	 * This layout has no include tags, so there are no included-layout descriptors to pass to
	 * mapBindings.
	 */
	private static final ViewDataBinding.IncludedLayouts includedLayouts =
			null;
	/**
	 * Maps view ids to slots in the bindings array that mapBindings fills. Slots 4 to 8 are found
	 * by id. Slots 0 to 3 are the root and the views carrying binding tags.
	 */
	private static final SparseIntArray viewIdMap;

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.view20, 4);
		viewIdMap.put(R.id.remove_location_container, 5);
		viewIdMap.put(R.id.vgline005, 6);
		viewIdMap.put(R.id.vgline095, 7);
		viewIdMap.put(R.id.vgline50, 8);
	}

	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	// data
	private FirstClickListener firstClickListener;
	private SecondClickListener secondClickListener;

	// runtime
	private long dirtyFlags = -1L;

	public RemoveLocationBinding(DataBindingComponent _bindingComponent, View _root) {
		// The 9 is the total number of slots, 0 to 8, that mapBindings allocates.
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 9, includedLayouts, viewIdMap));
	}

	private RemoveLocationBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
		// The local field count of 1 reserves one observable slot, id 0, for the selected-location
		// LiveData. Each cast must agree with its slot: 1 is the start button, 2 the stop button,
		// 3 the title text, 4 view20, 5 the container and 6 to 8 the guidelines.
		super(_bindingComponent, _root, 1
				, (Button) _bindings[1]
				, (Button) _bindings[2]
				, (androidx.constraintlayout.widget.ConstraintLayout) _bindings[5]
				, (TextView) _bindings[3]
				, (androidx.constraintlayout.widget.Guideline) _bindings[6]
				, (androidx.constraintlayout.widget.Guideline) _bindings[7]
				, (androidx.constraintlayout.widget.Guideline) _bindings[8]
				, (android.view.View) _bindings[4]
		);
		// The binding tags on these views were only needed to locate them during mapping, so they
		// are cleared here.
		this.startButton.setTag(null);
		this.stopButton.setTag(null);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0];
		this.rootLayout.setTag(null);
		this.titleText.setTag(null);
		setRootTag(_root);
		// A full invalidation makes the first executeBindings pass run every branch.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x8 is the full-invalidation bit. It is part of both masks used later: 0xa is 0x8 or
			// 0x2, and 0xd is 0x8, 0x4 or 0x1.
			dirtyFlags = 0x8L;
		}
		requestRebind();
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
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only variable ids 5 and 12 belong to this layout. Any other id returns false and leaves
		// the binding untouched.
		if (5 == variableId) {
			setFragment((com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment) variable);
		} else if (12 == variableId) {
			setViewModel((PlacesViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setFragment(com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment Fragment) {
		this.fragment = Fragment;
		synchronized (this) {
			// Example: after only setFragment, dirtyFlags is 0x2. Then 0x2 & 0xa is nonzero, so
			// the listeners are rebuilt, while 0x2 & 0xd is 0, so the title is left as it is.
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(5);
		super.requestRebind();
	}

	@Override
	public void setViewModel(PlacesViewModel ViewModel) {
		this.viewModel = ViewModel;
		synchronized (this) {
			// The 0x4 bit makes the next pass fetch the view model's LiveData again and
			// re-register the observer on it.
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(12);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot 0 is the only observed field. Any other id returns false and does not schedule a
		// rebind.
		switch (localFieldId) {
			case 0:
				return onLocationChanged((androidx.lifecycle.MutableLiveData<com.galletor.reprime.places.dummydata.Location>) object, fieldId);
		}
		return false;
	}

	private boolean onLocationChanged(androidx.lifecycle.MutableLiveData<com.galletor.reprime.places.dummydata.Location> LiveData, int fieldId) {
		// A LiveData value change arrives with field id 0. Returning true tells the framework to
		// schedule a rebind.
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					dirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// The flags are copied and reset while holding the lock. A change that lands during this
		// pass sets fresh bits for the next pass instead of being lost.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment fragment = this.fragment;
		PlacesViewModel viewModel = this.viewModel;
		java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelGetCurrentLocationH = null;
		androidx.lifecycle.LiveData<com.galletor.reprime.places.dummydata.Location> viewModelCurrentLocation = null;
		android.view.View.OnClickListener fragmentOnRemoveConfirmClickListener = null;
		android.view.View.OnClickListener fragmentOnRenameClickListener = null;

		// If the fragment is null, both listeners stay null. The button update below then clears
		// the click handlers instead of keeping the old ones.
		if ((dirtyFlags & 0xaL) != 0) {
			if (fragment != null) {
				// Each listener object is created once and reused. setValue only swaps the
				// fragment it calls.
				fragmentOnRemoveConfirmClickListener = (((firstClickListener == null) ? (firstClickListener = new FirstClickListener()) : firstClickListener).setValue(fragment));
				fragmentOnRenameClickListener = (((secondClickListener == null) ? (secondClickListener = new SecondClickListener()) : secondClickListener).setValue(fragment));
			}
		}
		if ((dirtyFlags & 0xdL) != 0) {



			if (viewModel != null) {
				viewModelCurrentLocation = viewModel.getSelectedLocation();
			}
			// This moves observation of slot 0 to the current LiveData, or drops it when the
			// LiveData is null, so that later value changes reach onLocationChanged.
			updateLiveDataRegistration(0, viewModelCurrentLocation);


			if (viewModelCurrentLocation != null) {
				com.galletor.reprime.places.dummydata.Location androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentLocationGetValue = viewModelCurrentLocation.getValue();

				if (androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentLocationGetValue != null) {
					androidxDatabindingViewDataBindingSafeUnboxViewModelGetCurrentLocationH = androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentLocationGetValue.getTitle();
				}
			}


			// The title passed as the format argument of R.string.remove_location is null when the
			// view model, the LiveData or its value is missing.
			androidxDatabindingViewDataBindingSafeUnboxViewModelGetCurrentLocationH = this.titleText.getResources().getString(R.string.remove_location, androidxDatabindingViewDataBindingSafeUnboxViewModelGetCurrentLocationH);
		}
		if ((dirtyFlags & 0xaL) != 0) {

			// The start button gets the rename handler, and the stop button gets the
			// remove-confirm handler.
			this.startButton.setOnClickListener(fragmentOnRenameClickListener);
			this.stopButton.setOnClickListener(fragmentOnRemoveConfirmClickListener);
		}
		if ((dirtyFlags & 0xdL) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, androidxDatabindingViewDataBindingSafeUnboxViewModelGetCurrentLocationH);
		}
	}
	// Listener Stub Implementations
	public static class FirstClickListener implements android.view.View.OnClickListener{
		/**
		 * Set through setValue. The binding only attaches this listener after passing it a
		 * non-null fragment.
		 */
		private SavedLocationsFragment fragment;

		public FirstClickListener setValue(SavedLocationsFragment value) {
			this.fragment = value;
			// Returning null for a null fragment lets the caller use the result directly as a
			// listener that clears the click handler.
			return value == null ? null : this;
		}

		@Override
		public void onClick(View arg0) {
			// The call goes to the fragment stored most recently by setValue.
			this.fragment.onRemoveConfirmClick(arg0);
		}
	}
	/**
	 * Same pattern as FirstClickListener, but the click goes to onRenameClick.
	 */
	public static class SecondClickListener implements android.view.View.OnClickListener{
		private SavedLocationsFragment fragment;

		public SecondClickListener setValue(SavedLocationsFragment value) {
			this.fragment = value;
			return value == null ? null : this;
		}

		@Override
		public void onClick(View arg0) {
			this.fragment.onRenameClick(arg0);
		}
	}
}
