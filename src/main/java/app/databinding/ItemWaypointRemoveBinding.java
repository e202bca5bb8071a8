/*
 * Wraps the remove-waypoint list row and exposes its check box, so callers can reach it without a
 * view lookup. Inflate and bind delegate to DataBindingUtil and return the concrete subclass it
 * maps to this layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for list_remove_waypoint: one waypoint with its remove check box.
 */
public abstract class ItemWaypointRemoveBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox checkBox;

  protected ItemWaypointRemoveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }

  @NonNull
  public static ItemWaypointRemoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the row borrows root's layout parameters, and the caller decides
    // where to add it.
    return DataBindingUtil.inflate(inflater, R.layout.list_remove_waypoint, root, attachToRoot);
  }

  @NonNull
  public static ItemWaypointRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.list_remove_waypoint, null, false);
  }

  @NonNull
  public static ItemWaypointRemoveBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
