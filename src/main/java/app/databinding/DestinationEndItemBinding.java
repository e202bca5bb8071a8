/*
 * Abstract binding for the start row of the route stop list. It holds the connector view and a
 * bindable RouteFragment that a concrete subclass sets and binds. The static methods inflate or
 * bind layout_destination_item_start through DataBindingUtil.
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

import com.galletor.reprime.ui.home.navigation.fragment.RouteFragment;
import com.rena.galletor.reprime.R;

/**
 * Binding for layout_destination_item_start: the start row of the route stops.
 */
public abstract class DestinationEndItemBinding extends ViewDataBinding {

  @NonNull
  public final View connector;

  /**
   * Written by the subclass's setRouteFragment and read back unchanged by getRouteFragment. It is
   * null until set.
   */
  @Bindable
  @Nullable
  protected RouteFragment mRouteFragment;

  protected DestinationEndItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View connector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connector = connector;
  }

  /**
   * Implemented by the concrete binding for this layout. getRouteFragment only reads the field
   * this setter fills.
   */
  public abstract void setRouteFragment(@Nullable RouteFragment routeFragment);

  @Nullable
  public RouteFragment getRouteFragment() {
    return mRouteFragment;
  }

  /**
   * When attachToRoot is false, root only supplies layout params.
   */
  @NonNull
  public static DestinationEndItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_destination_item_start, root, attachToRoot);
  }

  @NonNull
  public static DestinationEndItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_destination_item_start, null, false);
  }

  @NonNull
  public static DestinationEndItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
