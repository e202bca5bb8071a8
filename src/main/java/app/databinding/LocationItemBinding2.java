/*
 * Declares the binding type for layout_saved_places, with locationIcon, itemContainer and
 * locationName set once through the protected constructor. It has no variables. The static methods
 * inflate or bind that layout and return the result as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for layout_saved_places: a saved place with its icon and name.
 */
public abstract class LocationItemBinding2 extends ViewDataBinding {

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final TextView locationName;

  /**
   * Subclasses pass the views they looked up; the local field count goes straight to
   * ViewDataBinding.
   */
  protected LocationItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView locationIcon,
      ConstraintLayout itemContainer,
      TextView locationName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationIcon = locationIcon;
    this.itemContainer = itemContainer;
    this.locationName = locationName;
  }

  @NonNull
  public static LocationItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the view stays
    // detached.
    return DataBindingUtil.inflate(inflater, R.layout.layout_saved_places, root, attachToRoot);
  }

  @NonNull
  public static LocationItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_saved_places, null, false);
  }

  @NonNull
  public static LocationItemBinding2 bind(@NonNull View view) {
    // A binding of another type fails the cast to LocationItemBinding2.
    return DataBindingUtil.bind(view);
  }
}
