/*
 * Abstract binding for layout_routedetails_item_end, the destination row of the route details,
 * with its place name, time, distance, marker, dotted connector lines and weather icon and
 * temperature. It declares no bindable variables and only exposes the views as final fields, which
 * a concrete subclass supplies through the constructor. The static inflate and bind helpers go
 * through DataBindingUtil and return the result typed as this base.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for layout_routedetails_item_end: the destination row of the route details with its weather.
 */
public abstract class RouteEndItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final Guideline guideline75;

  @NonNull
  public final Guideline guideline76;

  @NonNull
  public final Guideline guideline78;

  @NonNull
  public final ImageView markerImage;

  @NonNull
  public final TextView placeNameText;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View view17;

  @NonNull
  public final ImageView viewBottomDottedline;

  @NonNull
  public final ImageView viewDottedline;

  @NonNull
  public final ImageView weatherIconImage;

  @NonNull
  public final ConstraintLayout weatherLayout;

  /**
   * The subclass passes the thirteen views in exactly this order. Several neighbours share a type,
   * such as the four TextViews and the ImageViews, so a swap still compiles and binds the wrong
   * view to a field.
   */
  protected RouteEndItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView distanceText,
      Guideline guideline75,
      Guideline guideline76,
      Guideline guideline78,
      ImageView markerImage,
      TextView placeNameText,
      TextView temperatureText,
      TextView timeText,
      View view17,
      ImageView viewBottomDottedline,
      ImageView viewDottedline,
      ImageView weatherIconImage,
      ConstraintLayout weatherLayout) {
    // The local field count goes to ViewDataBinding, which sizes its slots for observed fields
    // from it; this class observes nothing of its own.
    super(_bindingComponent, _root, _localFieldCount);
    this.distanceText = distanceText;
    this.guideline75 = guideline75;
    this.guideline76 = guideline76;
    this.guideline78 = guideline78;
    this.markerImage = markerImage;
    this.placeNameText = placeNameText;
    this.temperatureText = temperatureText;
    this.timeText = timeText;
    this.view17 = view17;
    this.viewBottomDottedline = viewBottomDottedline;
    this.viewDottedline = viewDottedline;
    this.weatherIconImage = weatherIconImage;
    this.weatherLayout = weatherLayout;
  }

  @NonNull
  public static RouteEndItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the new row is not added to
    // it, which is how list rows are usually created.
    return DataBindingUtil.inflate(inflater, R.layout.layout_routedetails_item_end, root, attachToRoot);
  }

  @NonNull
  public static RouteEndItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row comes back detached and without parent layout params.
    return DataBindingUtil.inflate(inflater, R.layout.layout_routedetails_item_end, null, false);
  }

  @NonNull
  public static RouteEndItemBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from this layout.
    return DataBindingUtil.bind(view);
  }
}
