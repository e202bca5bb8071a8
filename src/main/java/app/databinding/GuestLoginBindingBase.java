/*
 * Gives typed access to the one text view of the continue-as-guest layout. The two inflate methods
 * create the layout and its binding together through DataBindingUtil, and bind attaches a binding
 * to a view already inflated from that layout. The returned object is the concrete subclass that
 * DataBindingUtil maps to this layout; this base only holds the view reference.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for layout_continue_as_guest: the continue-as-guest link.
 */
public abstract class GuestLoginBindingBase extends ViewDataBinding {

  @NonNull
  public final TextView textContinueAsGuest;

  protected GuestLoginBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textContinueAsGuest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textContinueAsGuest = textContinueAsGuest;
  }

  @NonNull
  public static GuestLoginBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only lends layout parameters and the caller adds the
    // returned root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.layout_continue_as_guest, root, attachToRoot);
  }

  @NonNull
  public static GuestLoginBindingBase inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_continue_as_guest, null, false);
  }

  @NonNull
  public static GuestLoginBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
