/*
 * Holds the title bar and list views of activity_decimal_separator and a bindable description
 * string. setDescription is left to the concrete subclass, which also builds the views. The
 * inflate and bind helpers go through DataBindingUtil, whose result is cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galletor.reprime.ui.custom.views.TitleBarView;
import com.rena.galletor.reprime.R;

/**
 * Binding for activity_decimal_separator: the decimal-separator choices under a title bar and their description.
 */
public abstract class ActivityDecimalSeparatorBinding extends ViewDataBinding {

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  @Nullable
  protected String mDescription;

  /**
   * _localFieldCount is how many observable fields the subclass tracks;
   * ActivityDecimalSeparatorBinding2 passes 0.
   */
  protected ActivityDecimalSeparatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarView titleBar,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
  }

  /**
   * Abstract so the subclass can mark its dirty bit and notify observers.
   */
  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    // Null until setDescription is first called.
    return mDescription;
  }

  @NonNull
  public static ActivityDecimalSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_decimal_separator, root, attachToRoot);
  }

  @NonNull
  public static ActivityDecimalSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_decimal_separator, null, false);
  }

  @NonNull
  public static ActivityDecimalSeparatorBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
