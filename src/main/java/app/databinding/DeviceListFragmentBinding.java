/*
 * Abstract data binding for a device list screen. It holds final references to one layout's
 * button, texts, guidelines, list, progress bar and two included header bindings, plus a bindable
 * DeviceListFragment that is set through an abstract setter. The static inflate methods build it
 * from the fragment_device_list_v2 layout, and the one-argument form goes through the default
 * binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;
import com.galletor.bluetooth.client.DeviceListFragment;

public abstract class DeviceListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;
  @NonNull
  public final ConstraintLayout rootLayout;
  /**
   * includedToolbar and includedHeader are both HeaderBinding instances, so the layout has two
   * separate header bindings, each with its own state and its own root view.
   */
  @NonNull
  public final HeaderBinding includedToolbar;
  @NonNull
  public final RecyclerView deviceRecyclerView;
  @NonNull
  public final Guideline guidelineStart;
  @NonNull
  public final Guideline guidelineCenter;
  @NonNull
  public final Guideline guidelineEnd;
  @NonNull
  public final ConstraintLayout emptyStateLayout;
  @NonNull
  public final HeaderBinding includedHeader;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ProgressBar loadingProgress;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView statusText;
  @NonNull
  public final TextView infoText;
  @NonNull
  public final TextView hintText;
  @NonNull
  public final TextView messageText;
  @NonNull
  public final TextView footerText;
  @Bindable
  protected com.galletor.bluetooth.client.DeviceListFragment mDeviceListFragment;

  protected DeviceListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ConstraintLayout rootLayout, HeaderBinding includedToolbar,
      RecyclerView deviceRecyclerView, Guideline guidelineStart, Guideline guidelineCenter,
      Guideline guidelineEnd, ConstraintLayout emptyStateLayout, HeaderBinding includedHeader,
      ImageView iconImage, ConstraintLayout contentLayout, TextView titleText,
      ProgressBar loadingProgress, TextView subtitleText, TextView statusText, TextView infoText,
      TextView hintText, TextView messageText, TextView footerText) {
    // The local field count passed to the base sizes the table of observed objects. The
    // constructor then only stores the already resolved views, none of which can change
    // afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.rootLayout = rootLayout;
    this.includedToolbar = includedToolbar;
    this.deviceRecyclerView = deviceRecyclerView;
    this.guidelineStart = guidelineStart;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.emptyStateLayout = emptyStateLayout;
    this.includedHeader = includedHeader;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.loadingProgress = loadingProgress;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.infoText = infoText;
    this.hintText = hintText;
    this.messageText = messageText;
    this.footerText = footerText;
  }

  /**
   * Implemented by the concrete binding generated for this layout, which stores the fragment in
   * mDeviceListFragment for the layout's expressions to use.
   */
  public abstract void setDeviceListFragment(
      @Nullable DeviceListFragment deviceListFragment);

  @NonNull
  public static DeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the two-argument form with DataBindingUtil's default component, so any
    // adapters supplied by that component are used while binding.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the returned root is not added to
    // any view group and the caller must place binding.getRoot() itself. The cast holds only if
    // the binding created for this layout is this class or a subclass; otherwise it throws
    // ClassCastException.
    return (DeviceListFragmentBinding) ViewDataBinding
        .inflateInternal(inflater, R.layout.fragment_device_list_v2, null, false, component);
  }
}
