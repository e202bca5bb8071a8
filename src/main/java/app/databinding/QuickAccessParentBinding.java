/*
 * Abstract holder for the quickaccess_parent_recyclerview layout's plain view, RecyclerView and
 * title text. Its factory methods inflate that layout through the data binding library, and
 * concrete subclasses supply the binding logic.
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
import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;

public abstract class QuickAccessParentBinding extends ViewDataBinding {
  @NonNull
  public final View view;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  protected QuickAccessParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View view, RecyclerView recyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view = view;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @NonNull
  public static QuickAccessParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuickAccessParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns whichever binding class the library maps to
    // it, cast to this type.
    return ViewDataBinding.<QuickAccessParentBinding>inflateInternal(inflater, R.layout.quickaccess_parent_recyclerview, root, attachToRoot, component);
  }
}
