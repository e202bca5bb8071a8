/*
 * Gives callers the container, a text view and two option texts of the remove-device-confirm
 * layout, so each can get its own content and click handler. It holds references only. The views
 * come from the layout that DataBindingUtil inflates or binds, and the returned instance is the
 * concrete subclass mapped to that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for layout_remove_device_confirm: the cluster options of my devices (its name opens its settings; Close, Remove).
 */
public abstract class IncludedFooterBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView clusterOptionClose;

  @NonNull
  public final TextView clusterOptionRemove;

  protected IncludedFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container,
      TextView text, TextView clusterOptionClose, TextView clusterOptionRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.text = text;
    this.clusterOptionClose = clusterOptionClose;
    this.clusterOptionRemove = clusterOptionRemove;
  }

  @NonNull
  public static IncludedFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_remove_device_confirm, root, attachToRoot);
  }

  @NonNull
  public static IncludedFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so its root gets no parent layout parameters and the caller must
    // add it to a container.
    return DataBindingUtil.inflate(inflater, R.layout.layout_remove_device_confirm, null, false);
  }

  @NonNull
  public static IncludedFooterBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
