/*
 * Abstract data-binding holder for the sign-up toolbar layout. It exposes no child views, only the
 * root kept by ViewDataBinding. The static methods create it by inflating signup_toolbar_view or
 * by binding an existing view through DataBindingUtil.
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
 * Binding for signup_toolbar_view: the sign-up toolbar (its callers use only the root).
 */
public abstract class ConsentFooterBinding extends ViewDataBinding {

  /**
   * No views or variables are stored here. Subclasses pass only the component, the root and the
   * field count.
   */
  protected ConsentFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ConsentFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.signup_toolbar_view, root, attachToRoot);
  }

  @NonNull
  public static ConsentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.signup_toolbar_view, null, false);
  }

  /**
   * The result is this type only when the view was inflated from signup_toolbar_view.
   */
  @NonNull
  public static ConsentFooterBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
