/*
 * Concrete binding for a device-selection screen. It wraps an included header layout as a nested
 * HeaderBinding and sends clicks on two layouts to SelectDeviceActivity's infotainment and tripper
 * handlers. dirtyFlags holds three bits: 0x1 for header changes, 0x2 for the activity and 0x4 for
 * a full invalidation. The nested toolbar binding is kept in step: invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass the call on to it as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.SelectDeviceActivity;

public class SelectDeviceBinding extends AbstractSelectDeviceBinding {
	

	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	private static final SparseIntArray viewIdMap;

	static {
		// The size of 10 matches the binding slot count. setIncludes says the include with tag
		// layout_activity_header sits under the view in slot 0 and that its binding goes into slot
		// 3.
		includedLayouts = new ViewDataBinding.IncludedLayouts(10);
		includedLayouts.setIncludes(0
				, new String[]{"layout_activity_header"}
				, new int[]{3}
				, new int[]{R.layout.layout_activity_header});
		// Slots 4 to 9 are found by view id. Slots 1 and 2 (the two clickable layouts) come from
		// binding tags.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.linearLayout5, 4);
		viewIdMap.put(R.id.rectangle1, 5);
		viewIdMap.put(R.id.rectangle2, 6);
		viewIdMap.put(R.id.re_infotainment_numbering, 7);
		viewIdMap.put(R.id.linearlayout6, 8);
		viewIdMap.put(R.id.re_infotainment_numbering2, 9);
	}

	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	// data
	private InfotainmentClickListener infotainmentClickListener;
	private TripperClickListener tripperClickListener;

	// runtime
	private long dirtyFlags = -1L;

	public SelectDeviceBinding(DataBindingComponent _bindingComponent, View _root) {
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 10, includedLayouts, viewIdMap));
	}

	private SelectDeviceBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
		// The local field count of 1 reserves slot 0 for observing the included header binding.
		// The casts must keep their slot order: 1 is the top layout, 2 the bottom layout and 3 the
		// header.
		super(_bindingComponent, _root, 1
				, (androidx.constraintlayout.widget.ConstraintLayout) _bindings[1]
				, (androidx.constraintlayout.widget.ConstraintLayout) _bindings[2]
				, (android.widget.LinearLayout) _bindings[4]
				, (android.widget.LinearLayout) _bindings[8]
				, (HeaderBinding) _bindings[3]
				, (android.widget.LinearLayout) _bindings[7]
				, (android.widget.LinearLayout) _bindings[9]
				, (android.widget.ImageView) _bindings[5]
				, (android.widget.ImageView) _bindings[6]
		);
		this.topLayout.setTag(null);
		this.bottomLayout.setTag(null);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0];
		this.rootLayout.setTag(null);
		// Registering the header as a contained binding ties its rebind requests to this binding.
		setContainedBinding(this.toolbar);
		setRootTag(_root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x4 is the full-invalidation bit and is part of the 0x6 mask used in
			// executeBindings.
			dirtyFlags = 0x4L;
		}
		// Invalidating only this binding would leave the header's bindings stale.
		toolbar.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// A pending change inside the header also counts as pending for this binding.
		if (toolbar.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only variable id 5, the activity, belongs to this layout. Other ids return false.
		if (5 == variableId) {
			setActivity((com.galletor.reprime.ui.home.navigation.fragment.SelectDeviceActivity) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setActivity(com.galletor.reprime.ui.home.navigation.fragment.SelectDeviceActivity Activity) {
		this.activity = Activity;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(5);
		super.requestRebind();
	}

	@Override
	public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// The header gets the same lifecycle owner, so any LiveData it observes follows this
		// screen's lifecycle.
		toolbar.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				// Slot 0 carries property changes from the header binding.
				return onHeaderChanged((HeaderBinding) object, fieldId);
		}
		return false;
	}

	private boolean onHeaderChanged(HeaderBinding toolbar, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					// Setting 0x1 makes hasPendingBindings true and schedules a pass.
					// executeBindings tests only 0x6, so such a pass reaches only
					// executeBindingsOn(toolbar).
					dirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// The flags are copied and cleared under the lock, so changes that arrive during this pass
		// are kept for the next one.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		com.galletor.reprime.ui.home.navigation.fragment.SelectDeviceActivity activity = this.activity;
		android.view.View.OnClickListener activityOnClickInfotainmentAndroidViewToolbarOnClickListener = null;
		android.view.View.OnClickListener activityOnClickTripperAndroidViewToolbarOnClickListener = null;

		// 0x6 matches a new activity (0x2) or a full invalidation (0x4). With a null activity,
		// both listeners stay null and the layouts lose their click handlers.
		if ((dirtyFlags & 0x6L) != 0) {
			if (activity != null) {
				// read activity::onClickInfotainment
				activityOnClickInfotainmentAndroidViewToolbarOnClickListener = (((infotainmentClickListener == null) ? (infotainmentClickListener = new InfotainmentClickListener()) : infotainmentClickListener).setValue(activity));
				// read activity::onClickTripper
				activityOnClickTripperAndroidViewToolbarOnClickListener = (((tripperClickListener == null) ? (tripperClickListener = new TripperClickListener()) : tripperClickListener).setValue(activity));
			}
		}
		if ((dirtyFlags & 0x6L) != 0) {

			this.topLayout.setOnClickListener(activityOnClickInfotainmentAndroidViewToolbarOnClickListener);
			this.bottomLayout.setOnClickListener(activityOnClickTripperAndroidViewToolbarOnClickListener);
		}
		// The header's own pending bindings run after this binding's, on every pass.
		executeBindingsOn(toolbar);
	}
	// Listener Stub Implementations
	public static class InfotainmentClickListener implements android.view.View.OnClickListener{
		/**
		 * Stored by setValue and called on each click of the top layout.
		 */
		private SelectDeviceActivity activity;

		public InfotainmentClickListener setValue(SelectDeviceActivity value) {
			this.activity = value;
			// Returns null for a null activity so the result can clear the click listener.
			return value == null ? null : this;
		}

		@Override
		public void onClick(View arg0) {
			// The click goes to the activity passed to setValue most recently.
			this.activity.onClickInfotainment(arg0);
		}
	}
	/**
	 * Same pattern as InfotainmentClickListener, but it is attached to the bottom layout and calls
	 * onClickTripper.
	 */
	public static class TripperClickListener implements android.view.View.OnClickListener{
		private SelectDeviceActivity activity;

		public TripperClickListener setValue(SelectDeviceActivity value) {
			this.activity = value;
			return value == null ? null : this;
		}

		@Override
		public void onClick(View arg0) {
			this.activity.onClickTripper(arg0);
		}
	}
}
