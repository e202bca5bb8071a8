/*
 * Binds the disconnect-device layout and exposes its toggle switch and its cancel text, so callers
 * can reach both directly. The binding only stores view references. Inflate and bind hand the work
 * to DataBindingUtil, which returns the concrete subclass registered for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for layout_disconnect_device: the disconnect-device panel of my devices.
 */
public abstract class IncludedEmptyBinding extends ViewDataBinding {

  @NonNull
  public final Switch switchToggle;

  @NonNull
  public final TextView disconnectCancel;

  protected IncludedEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch switchToggle, TextView disconnectCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchToggle = switchToggle;
    this.disconnectCancel = disconnectCancel;
  }

  @NonNull
  public static IncludedEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root at once; false only borrows root's layout
    // parameters and leaves adding the view to the caller.
    return DataBindingUtil.inflate(inflater, R.layout.layout_disconnect_device, root, attachToRoot);
  }

  @NonNull
  public static IncludedEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_disconnect_device, null, false);
  }

  @NonNull
  public static IncludedEmptyBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
