/*
 * Abstract data-binding holder for layout_get_directions_warning. It keeps one ConstraintLayout in
 * a public final field and a @Bindable BaseNavigationFragment that the layout's expressions can
 * read. The setter is abstract and getCallback returns the protected mCallback field, so the
 * callback seen is whatever a subclass last stored, or null. Instances come from DataBindingUtil
 * through the static helpers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.home.navigation.fragment.BaseNavigationFragment;
import com.rena.galletor.reprime.R;

/**
 * Binding for layout_get_directions_warning: the get-directions warning, calling back the route screen.
 */
public abstract class WarningLayoutBinding extends ViewDataBinding {

  /**
   * Typed as the base fragment class, so any BaseNavigationFragment subclass can be passed as the
   * callback.
   */
  @Bindable
  @Nullable
  protected BaseNavigationFragment mCallback;

  @NonNull
  public final ConstraintLayout optionsContainer;

  protected WarningLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout optionsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionsContainer = optionsContainer;
  }

  public abstract void setCallback(@Nullable BaseNavigationFragment callback);

  @Nullable
  public BaseNavigationFragment getCallback() {
    return mCallback;
  }

  @NonNull
  public static WarningLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_get_directions_warning, root, attachToRoot);
  }

  @NonNull
  public static WarningLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_get_directions_warning, null, false);
  }

  @NonNull
  public static WarningLayoutBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
