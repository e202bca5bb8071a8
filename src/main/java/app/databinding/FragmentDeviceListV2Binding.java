/*
 * Binds the device list layout. mapBindings fills a 20-slot array, the typed views go to the
 * DeviceListFragmentBinding superclass, and two copies of the same header layout, in slots 3 and
 * 9, become child bindings. A DeviceListFragment can be set as the one variable. Setting it, a
 * change in a child, or invalidateAll each raise a bit in a lock-guarded dirty mask and request a
 * rebind. executeBindings then clears the mask and flushes both children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.galletor.bluetooth.client.DeviceListFragment;
import com.galletor.reprime.BR;
import com.rena.galletor.reprime.R;

/**
 * Implements DeviceListFragmentBinding for fragment_device_list_v2.
 */
public class FragmentDeviceListV2Binding extends DeviceListFragmentBinding {

  /**
   * The same header layout is included twice, at slots 3 and 9, each with its own binding. The
   * name, slot and layout id at one array index belong together.
   */
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new IncludedLayouts(20);
    sIncludes.setIncludes(0,
        new String[] {"layout_activity_header", "layout_activity_header"},
        new int[] {3, 9},
        new int[] {R.layout.layout_activity_header, R.layout.layout_activity_header});
    // The slots absent here (0, 3 and 9) are the root and the two includes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.actionButton, 1);
    sViewsWithIds.put(R.id.rootLayout, 2);
    sViewsWithIds.put(R.id.deviceRecyclerView, 4);
    sViewsWithIds.put(R.id.guidelineStart, 5);
    sViewsWithIds.put(R.id.guidelineCenter, 6);
    sViewsWithIds.put(R.id.guidelineEnd, 7);
    sViewsWithIds.put(R.id.emptyStateLayout, 8);
    sViewsWithIds.put(R.id.iconImage, 10);
    sViewsWithIds.put(R.id.contentLayout, 11);
    sViewsWithIds.put(R.id.titleText, 12);
    sViewsWithIds.put(R.id.loadingProgress, 13);
    sViewsWithIds.put(R.id.subtitleText, 14);
    sViewsWithIds.put(R.id.statusText, 15);
    sViewsWithIds.put(R.id.infoText, 16);
    sViewsWithIds.put(R.id.hintText, 17);
    sViewsWithIds.put(R.id.messageText, 18);
    sViewsWithIds.put(R.id.footerText, 19);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bits 0 and 1 are changes from the two included bindings. Bit 2 (0x4) means the fragment was
   * set, and bit 3 (0x8) means invalidate all.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentDeviceListV2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 slots, indices 0 to 19.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private FragmentDeviceListV2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 reserves field ids 0 and 1 for the two included bindings, which
    // keeps them below the 0x4 fragment bit.
    super(bindingComponent, root, 2
        , (Button) bindings[1]
        , (ConstraintLayout) bindings[2]
        , (HeaderBinding) bindings[3]
        , (RecyclerView) bindings[4]
        , (Guideline) bindings[5]
        , (Guideline) bindings[6]
        , (Guideline) bindings[7]
        , (ConstraintLayout) bindings[8]
        , (HeaderBinding) bindings[9]
        , (ImageView) bindings[10]
        , (ConstraintLayout) bindings[11]
        , (TextView) bindings[12]
        , (ProgressBar) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[16]
        , (TextView) bindings[17]
        , (TextView) bindings[18]
        , (TextView) bindings[19]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Drops the layout tag from the root once mapping has found it.
    this.mboundView0.setTag(null);
    // Both children are linked to this binding, so their rebinds run through executeBindings here.
    setContainedBinding(this.includedToolbar);
    setContainedBinding(this.includedHeader);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 sits just above the fragment bit and replaces every earlier bit.
      mDirtyFlags = 0x8L;
    }
    // Both headers are invalidated too, because executeBindingsOn only flushes what a child
    // already has pending.
    includedToolbar.invalidateAll();
    includedHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Its own bits are checked first, under the lock. After that, either header having pending
      // work makes the result true.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includedToolbar.hasPendingBindings()) {
      return true;
    }
    if (includedHeader.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.fragment is handled. null passes the cast, but a value of another type throws
    // ClassCastException.
    if (BR.fragment == variableId) {
      setDeviceListFragment((DeviceListFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setDeviceListFragment(@Nullable DeviceListFragment deviceListFragment) {
    // The fragment is stored before bit 0x4 is raised, so the pass that sees the bit also reads
    // the new fragment.
    this.mDeviceListFragment = deviceListFragment;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    // Observers of BR.fragment are told of the change, then a rebind is scheduled.
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The base class is updated first, then the same owner is given to both headers.
    super.setLifecycleOwner(lifecycleOwner);
    includedToolbar.setLifecycleOwner(lifecycleOwner);
    includedHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field ids 0 to 1 are the included bindings, in declaration order.
    if (fieldId == BR._all) {
      synchronized (this) {
        // For example, local field 1 gives 1L << 1 = 0x2. Notifications other than BR._all are
        // ignored.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The bits are not read here. Every pass clears them and flushes both headers.
      mDirtyFlags = 0;
    }
    // Runs each header's pending bindings now, in the order they were linked.
    executeBindingsOn(includedToolbar);
    executeBindingsOn(includedHeader);
  }
}
