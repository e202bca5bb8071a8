/*
 * Abstract binding for bottomsheet_route_details, the place details sheet. It keeps a final
 * reference to each view with an id: name and address texts, weather icon and texts, photo and
 * nearby-POI lists, the directions and save-location rows, and a nested binding for the included
 * header. Two bindable variables, a NavigationHomeFragment and a RoutePlanViewModel, are read
 * through getters here. Setting them is abstract and left to the concrete subclass. The static
 * helpers inflate or bind through DataBindingUtil and return that subclass typed as this base.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.RoutePlanViewModel;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment;
import com.rena.galletor.reprime.R;

/**
 * Binding for bottomsheet_route_details: the place details sheet (name, address, weather, photos, nearby POIs, directions and save).
 */
public abstract class RouteDetailsBottomSheetBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textCapital;

  @NonNull
  public final TextView textDestination;

  @NonNull
  public final ConstraintLayout saveLocationLayout;

  /**
   * A nested binding for an included layout, not a plain view; its views are reached through this
   * object.
   */
  @NonNull
  public final ContentHeaderBinding goldenBar;

  @NonNull
  public final Guideline guideline71;

  @NonNull
  public final Guideline guideline73;

  @NonNull
  public final Guideline guideline74;

  @NonNull
  public final ImageView imageDirections;

  @NonNull
  public final ImageView imageEditLocation;

  @NonNull
  public final ImageView imageSaveLocation;

  @NonNull
  public final ImageView editLocationImage;

  @NonNull
  public final ImageView imageSwipeDown;

  @NonNull
  public final ImageView imageSwipeUp;

  @NonNull
  public final ImageView locationMarker;

  /**
   * This list and poiRecyclerview are bare RecyclerViews here; this class attaches no adapter or
   * layout manager to either of them.
   */
  @NonNull
  public final RecyclerView photosRecyclerview;

  @NonNull
  public final TextView placeDescription;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final RecyclerView poiRecyclerview;

  @NonNull
  public final ImageView routeDetailsWeatherIcon;

  @NonNull
  public final TextView routeDetailsWeatherTemp;

  @NonNull
  public final TextView routeDetailsWeatherText;

  @NonNull
  public final LinearLayout routedetailsWeatherinfocontainer;

  @NonNull
  public final ConstraintLayout directionsLayout;

  @NonNull
  public final TextView textDirections;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSaveLocation;

  @NonNull
  public final View view16;

  @NonNull
  public final View view17;

  @NonNull
  public final View view18;

  @Bindable
  @Nullable
  protected NavigationHomeFragment fragment;

  /**
   * The view model is bindable in the same way; it is null until the concrete subclass's
   * setViewModel stores one.
   */
  @Bindable
  @Nullable
  protected RoutePlanViewModel viewModel;

  /**
   * The subclass passes the views in exactly this order after taking them from its bindings array.
   * Many adjacent parameters share a type, such as the TextViews and ImageViews, so a swap still
   * compiles and binds the wrong view to a field.
   */
  protected RouteDetailsBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout,
      TextView textCapital,
      TextView textDestination,
      ConstraintLayout saveLocationLayout,
      ContentHeaderBinding goldenBar,
      Guideline guideline71,
      Guideline guideline73,
      Guideline guideline74,
      ImageView imageDirections,
      ImageView imageEditLocation,
      ImageView imageSaveLocation,
      ImageView editLocationImage,
      ImageView imageSwipeDown,
      ImageView imageSwipeUp,
      ImageView locationMarker,
      RecyclerView photosRecyclerview,
      TextView placeDescription,
      TextView textName,
      TextView textSubtitle,
      RecyclerView poiRecyclerview,
      ImageView routeDetailsWeatherIcon,
      TextView routeDetailsWeatherTemp,
      TextView routeDetailsWeatherText,
      LinearLayout routedetailsWeatherinfocontainer,
      ConstraintLayout directionsLayout,
      TextView textDirections,
      TextView textTitle,
      TextView textSaveLocation,
      View view16,
      View view17,
      View view18) {
    // The local field count goes to ViewDataBinding, which uses it to size its slots for observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.textCapital = textCapital;
    this.textDestination = textDestination;
    this.saveLocationLayout = saveLocationLayout;
    this.goldenBar = goldenBar;
    this.guideline71 = guideline71;
    this.guideline73 = guideline73;
    this.guideline74 = guideline74;
    this.imageDirections = imageDirections;
    this.imageEditLocation = imageEditLocation;
    this.imageSaveLocation = imageSaveLocation;
    this.editLocationImage = editLocationImage;
    this.imageSwipeDown = imageSwipeDown;
    this.imageSwipeUp = imageSwipeUp;
    this.locationMarker = locationMarker;
    this.photosRecyclerview = photosRecyclerview;
    this.placeDescription = placeDescription;
    this.textName = textName;
    this.textSubtitle = textSubtitle;
    this.poiRecyclerview = poiRecyclerview;
    this.routeDetailsWeatherIcon = routeDetailsWeatherIcon;
    this.routeDetailsWeatherTemp = routeDetailsWeatherTemp;
    this.routeDetailsWeatherText = routeDetailsWeatherText;
    this.routedetailsWeatherinfocontainer = routedetailsWeatherinfocontainer;
    this.directionsLayout = directionsLayout;
    this.textDirections = textDirections;
    this.textTitle = textTitle;
    this.textSaveLocation = textSaveLocation;
    this.view16 = view16;
    this.view17 = view17;
    this.view18 = view18;
  }

  /**
   * Abstract: the concrete subclass decides how a new fragment marks the binding dirty and
   * requests a rebind.
   */
  public abstract void setFragment(@Nullable NavigationHomeFragment fragment);

  @Nullable
  public NavigationHomeFragment getFragment() {
    // Returns the stored fragment, or null if none has been set.
    return fragment;
  }

  /**
   * Abstract like setFragment; getViewModel reads back whatever the subclass has stored.
   */
  public abstract void setViewModel(@Nullable RoutePlanViewModel viewModel);

  @Nullable
  public RoutePlanViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static RouteDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return DataBindingUtil.inflate(inflater, R.layout.bottomsheet_route_details, root, attachToRoot);
  }

  @NonNull
  public static RouteDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view comes back detached and without parent layout params.
    return DataBindingUtil.inflate(inflater, R.layout.bottomsheet_route_details, null, false);
  }

  @NonNull
  public static RouteDetailsBottomSheetBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from bottomsheet_route_details.
    return DataBindingUtil.bind(view);
  }
}
