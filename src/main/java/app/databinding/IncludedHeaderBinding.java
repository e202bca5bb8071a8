/*
 * Binds the switch-on-bike warning layout without exposing any child view, so the binding carries
 * only the root view kept by ViewDataBinding. Inflate and bind go through DataBindingUtil, which
 * returns the concrete subclass it maps to this layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for switch_on_bike_warning_message_layout: the switch-on-the-bike message (its callers use only the root).
 */
public abstract class IncludedHeaderBinding extends ViewDataBinding {

  /**
   * Passes no child views; the layout's content is reached through getRoot.
   */
  protected IncludedHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncludedHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.switch_on_bike_warning_message_layout, root, attachToRoot);
  }

  @NonNull
  public static IncludedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.switch_on_bike_warning_message_layout, null, false);
  }

  @NonNull
  public static IncludedHeaderBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
