/*
 * Exposes the container, message text and cancel button of the info-options layout, so a screen
 * can fill the message and handle taps on these views. It only stores view references.
 * DataBindingUtil does the inflating or binding and returns the concrete subclass mapped to this
 * layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for layout_info_options: the remove confirmation of my devices (its question confirms, Cancel closes it).
 */
public abstract class IncludedStatusBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button removeConfirmCancel;

  protected IncludedStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container,
      TextView message, Button removeConfirmCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.message = message;
    this.removeConfirmCancel = removeConfirmCancel;
  }

  @NonNull
  public static IncludedStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, root only supplies layout parameters for
    // the returned view.
    return DataBindingUtil.inflate(inflater, R.layout.layout_info_options, root, attachToRoot);
  }

  @NonNull
  public static IncludedStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_info_options, null, false);
  }

  @NonNull
  public static IncludedStatusBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
