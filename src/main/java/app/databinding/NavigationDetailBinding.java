/*
 * Holds the views of one layout, namely a button, two icons, a label, a divider and their
 * container. It also holds the SavedLocationsFragment and PlacesViewModel that the layout's
 * expressions read. The views are fixed at construction; the two bindable values change only
 * through the abstract setters a subclass provides.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.PlacesViewModel;

import com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment;

public abstract class NavigationDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout container;

  @Bindable
  protected SavedLocationsFragment mNavigationDetailFragment;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final TextView label;

  @Bindable
  protected PlacesViewModel mRouteViewModel;

  /**
   * Parameter order differs from field order; each view is stored under its own name, so callers
   * must follow this order.
   */
  protected NavigationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ImageView iconFirst, ImageView iconSecond, ConstraintLayout container,
      TextView label, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.container = container;
    this.label = label;
    this.divider = divider;
  }

  public abstract void setNavigationDetailFragment(@Nullable SavedLocationsFragment navigationDetailFragment);

  public abstract void setRouteViewModel(@Nullable PlacesViewModel routeViewModel);
}
