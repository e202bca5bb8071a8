/*
 * Binds the device management layout. mapBindings fills a 27-slot array, the typed views go to the
 * ManageDevicesBinding superclass, and eight included layouts become child bindings. A
 * ManageDevicesFragment set as the one variable supplies the click handlers. When the fragment or
 * invalidate-all bit is dirty and a fragment is present, executeBindings wires buttons and rows in
 * this layout and its children to fragment methods, and hands the fragment to includedItem. Every
 * pass then flushes all eight children, and invalidation, pending checks and the lifecycle owner
 * are forwarded to each of them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.galletor.reprime.BR;
import com.galletor.reprime.ui.home.navigation.fragment.ManageDevicesFragment;
import com.rena.galletor.reprime.R;

/**
 * Implements ManageDevicesBinding for fragment_manage_devices.
 */
public class FragmentManageDevicesBinding extends ManageDevicesBinding {

  /**
   * There are eight includes under the root, at slots 1, 5, 7, 9, 15, 17, 19 and 26. The arrays
   * are parallel, so the nth name, slot and layout id belong together.
   */
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new IncludedLayouts(27);
    sIncludes.setIncludes(0,
        new String[] {"switch_on_bike_warning_message_layout", "layout_remove_tripper_done", "layout_activity_header", "layout_disconnect_device", "layout_remove_device_confirm", "layout_tripper_options", "layout_info_options", "layout_wifi_disabled"},
        new int[] {1, 5, 7, 9, 15, 17, 19, 26},
        new int[] {R.layout.switch_on_bike_warning_message_layout, R.layout.layout_remove_tripper_done, R.layout.layout_activity_header, R.layout.layout_disconnect_device, R.layout.layout_remove_device_confirm, R.layout.layout_tripper_options, R.layout.layout_info_options, R.layout.layout_wifi_disabled});
    // Every slot that is neither the root at 0 nor an include is found here by view id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.switchToggle, 2);
    sViewsWithIds.put(R.id.linearLayout, 3);
    sViewsWithIds.put(R.id.addButton, 4);
    sViewsWithIds.put(R.id.rootLayout, 6);
    sViewsWithIds.put(R.id.deviceList, 8);
    sViewsWithIds.put(R.id.guidelineStart, 10);
    sViewsWithIds.put(R.id.guidelineCenter, 11);
    sViewsWithIds.put(R.id.guidelineEnd, 12);
    sViewsWithIds.put(R.id.contentLayout, 13);
    sViewsWithIds.put(R.id.divider, 14);
    sViewsWithIds.put(R.id.stateLayout, 16);
    sViewsWithIds.put(R.id.progressBar, 18);
    sViewsWithIds.put(R.id.titleText, 20);
    sViewsWithIds.put(R.id.subtitleText, 21);
    sViewsWithIds.put(R.id.messageText, 22);
    sViewsWithIds.put(R.id.actionText, 23);
    sViewsWithIds.put(R.id.hintText, 24);
    sViewsWithIds.put(R.id.valueText, 25);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bits 0 to 7 (0x1 to 0x80) are changes from the eight included bindings. Bit 8 (0x100) means
   * the fragment was set, and bit 9 (0x200) means invalidate all.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentManageDevicesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 27 slots, indices 0 to 26.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }

  private FragmentManageDevicesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 8 reserves ids 0 to 7 for the included bindings, which keeps their
    // bits below the 0x100 fragment bit.
    super(bindingComponent, root, 8
        , (IncludedHeaderBinding) bindings[1]
        , (Switch) bindings[2]
        , (LinearLayout) bindings[3]
        , (Button) bindings[4]
        , (NavigationItemBinding) bindings[5]
        , (ConstraintLayout) bindings[6]
        , (HeaderBinding) bindings[7]
        , (RecyclerView) bindings[8]
        , (IncludedEmptyBinding) bindings[9]
        , (Guideline) bindings[10]
        , (Guideline) bindings[11]
        , (Guideline) bindings[12]
        , (ConstraintLayout) bindings[13]
        , (View) bindings[14]
        , (IncludedFooterBinding) bindings[15]
        , (ConstraintLayout) bindings[16]
        , (NavigationPanelBinding) bindings[17]
        , (ProgressBar) bindings[18]
        , (IncludedStatusBinding) bindings[19]
        , (TextView) bindings[20]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[23]
        , (TextView) bindings[24]
        , (TextView) bindings[25]
        , (ActivityHeaderBinding) bindings[26]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links each included binding to this one, so their rebinds are driven from executeBindings
    // here.
    setContainedBinding(this.includedHeader);
    setContainedBinding(this.includedItem);
    setContainedBinding(this.includedTitle);
    setContainedBinding(this.includedEmpty);
    setContainedBinding(this.includedFooter);
    setContainedBinding(this.includedSearch);
    setContainedBinding(this.includedStatus);
    setContainedBinding(this.includedButton);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x200 alone passes the 0x300 handler test in executeBindings and leaves all eight child
      // bits clear.
      mDirtyFlags = 0x200L;
    }
    // Each child is invalidated as well, because executeBindingsOn only runs what a child already
    // has pending.
    includedHeader.invalidateAll();
    includedItem.invalidateAll();
    includedTitle.invalidateAll();
    includedEmpty.invalidateAll();
    includedFooter.invalidateAll();
    includedSearch.invalidateAll();
    includedStatus.invalidateAll();
    includedButton.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Its own bits are checked first, under the lock. After that, the children are checked in
    // order and the first one with pending work returns true.
    if (includedHeader.hasPendingBindings()) {
      return true;
    }
    if (includedItem.hasPendingBindings()) {
      return true;
    }
    if (includedTitle.hasPendingBindings()) {
      return true;
    }
    if (includedEmpty.hasPendingBindings()) {
      return true;
    }
    if (includedFooter.hasPendingBindings()) {
      return true;
    }
    if (includedSearch.hasPendingBindings()) {
      return true;
    }
    if (includedStatus.hasPendingBindings()) {
      return true;
    }
    if (includedButton.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.fragment is handled. Any other id returns false, the usual signal that this layout
    // does not use that variable.
    if (BR.fragment == variableId) {
      setFragment((ManageDevicesFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setFragment(@Nullable ManageDevicesFragment fragment) {
    // The fragment is stored before bit 0x100 is raised, so the next executeBindings reads this
    // fragment.
    this.mFragment = fragment;
    synchronized (this) {
      mDirtyFlags |= 0x100L;
    }
    // Observers of BR.fragment hear of the change, and a rebind is scheduled to wire the new
    // handlers.
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The base class is updated first, then each of the eight children gets the same owner.
    super.setLifecycleOwner(lifecycleOwner);
    includedHeader.setLifecycleOwner(lifecycleOwner);
    includedItem.setLifecycleOwner(lifecycleOwner);
    includedTitle.setLifecycleOwner(lifecycleOwner);
    includedEmpty.setLifecycleOwner(lifecycleOwner);
    includedFooter.setLifecycleOwner(lifecycleOwner);
    includedSearch.setLifecycleOwner(lifecycleOwner);
    includedStatus.setLifecycleOwner(lifecycleOwner);
    includedButton.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field ids 0 to 7 are the included bindings, in declaration order.
    if (fieldId == BR._all) {
      synchronized (this) {
        // For example, a change from local field 3 sets 1L << 3 = 0x8. That bit misses the 0x300
        // handler test, so only the children are flushed for it.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The mask is copied and cleared under the lock. The rest of the pass works on the copy, so
      // changes arriving meanwhile wait for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local, so the null check and every method reference below use the same
    // fragment.
    ManageDevicesFragment fragment = mFragment;
    // For example, after invalidateAll the copy is 0x200, and 0x200 & 0x300 is nonzero, so the
    // handlers are set. A copy of 0x8 from a child gives 0 and skips them. A null fragment also
    // skips the block, leaving any listeners from an earlier pass attached.
    if ((dirtyFlags & 0x300L) != 0 && fragment != null) {
      // Each method reference captures this fragment instance. A later fragment replaces them only
      // on a pass that sees bit 0x100.
      addButton.setOnClickListener(fragment::clickonsettings);
      // the connected row's disconnect switch and its Cancel; the Tripper's options (close, settings,
      // remove), the cluster's (its name opens its settings, close, remove) and the remove
      // confirmation (its question confirms, Cancel)
      includedEmpty.switchToggle.setOnClickListener(fragment::clickonconnectdisconnect);
      includedEmpty.disconnectCancel.setOnClickListener(fragment::clickoncanceldisconnectiondialog);
      includedSearch.closeIcon.setOnClickListener(fragment::clickonclosetripperremovedialog);
      includedSearch.titleText.setOnClickListener(fragment::clickondevicesettings);
      includedSearch.actionText.setOnClickListener(fragment::clickoncanceltripperremovedialog);
      includedFooter.text.setOnClickListener(fragment::clickoninfotainmentsettings);
      includedFooter.clusterOptionClose.setOnClickListener(fragment::clickoncancelinfotainmentremovedialog);
      includedFooter.clusterOptionRemove.setOnClickListener(fragment::clickoncloseinfotainmentremoveinfotainmentdialog);
      includedStatus.message.setOnClickListener(fragment::clickonremoveconfirm);
      includedStatus.removeConfirmCancel.setOnClickListener(fragment::clickoncancel);
      includedItem.setItem(fragment); // the removed-device notice's OK: clickoncloseremoveddialog
    }
    // The children are flushed on every pass, whether or not the handler block ran, in the order
    // they were linked.
    executeBindingsOn(includedHeader);
    executeBindingsOn(includedItem);
    executeBindingsOn(includedTitle);
    executeBindingsOn(includedEmpty);
    executeBindingsOn(includedFooter);
    executeBindingsOn(includedSearch);
    executeBindingsOn(includedStatus);
    executeBindingsOn(includedButton);
  }
}
