/*
 * Declares the binding type for poi_item. It holds the locationNameButton view and a Location
 * variable that subclasses store through setLocation and callers read back through getLocation.
 * The static methods inflate or bind the poi_item layout and return it as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.places.dummydata.Location;
import com.rena.galletor.reprime.R;

/**
 * Binding for poi_item: one location shown as a button.
 */
public abstract class LocationItemBinding extends ViewDataBinding {

  @NonNull
  public final Button locationNameButton;

  /**
   * getLocation returns this field unchanged, so it reflects whatever a subclass last stored.
   */
  @Bindable
  @Nullable
  protected Location mLocation;

  protected LocationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button locationNameButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationNameButton = locationNameButton;
  }

  public abstract void setLocation(@Nullable Location location);

  @Nullable
  public Location getLocation() {
    return mLocation;
  }

  @NonNull
  public static LocationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.poi_item, root, attachToRoot);
  }

  @NonNull
  public static LocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is not attached anywhere.
    return DataBindingUtil.inflate(inflater, R.layout.poi_item, null, false);
  }

  @NonNull
  public static LocationItemBinding bind(@NonNull View view) {
    // A binding of another type fails the cast to LocationItemBinding.
    return DataBindingUtil.bind(view);
  }
}
