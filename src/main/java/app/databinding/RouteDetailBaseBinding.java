/*
 * Abstract binding for fragment_route_detail that keeps a final reference to each view with an id
 * on the route detail screen: the map, the distance and time rows, the photo list, the tags, the
 * action buttons, plus a nested binding for the included warning layout. It declares three
 * bindable variables: a navigation callback, the detail fragment and a RouteDetailViewModel.
 * Getters read them here, while the setters are left abstract for the concrete subclass. The
 * static inflate and bind helpers go through DataBindingUtil, so callers receive that subclass
 * typed as this base.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.RouteDetailViewModel;
import co.lujun.androidtagview.TagContainerLayout;
import com.galletor.reprime.ui.home.navigation.fragment.BaseNavigationFragment;
import com.galletor.reprime.ui.home.navigation.fragment.MyRouteDetailFragment;
import com.galletor.reprime.ui.home.navigation.utils.TouchableWrapper;
import com.google.android.gms.maps.MapView;
import com.rena.galletor.reprime.R;

/**
 * Binding for fragment_route_detail: a saved route with its map, stats, photos, tags and actions.
 */
public abstract class RouteDetailBaseBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout constraintLayoutDistance;

  @NonNull
  public final ConstraintLayout constraintLayoutDuration;

  @NonNull
  public final ConstraintLayout constraintLayoutEndTime;

  @NonNull
  public final ConstraintLayout constraintLayoutStartTime;

  @NonNull
  public final Button startNavigationButton;

  @NonNull
  public final TextView distanceView;

  @NonNull
  public final TextView startTimeView;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView endTimeView;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final ConstraintLayout actionsLayout;

  @NonNull
  public final ConstraintLayout detailsActionsLayout;

  @NonNull
  public final Guideline guideline74;

  @NonNull
  public final Guideline guideline92;

  @NonNull
  public final Guideline guideline93;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView imageDirections;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  @NonNull
  public final ImageView exportGpxImage;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final TagContainerLayout tagsView;

  /**
   * A Google Maps MapView; that library needs its lifecycle methods forwarded by the host, since
   * this binding only holds the reference.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView mediaView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView terrainView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView categoryView;

  @NonNull
  public final TextView textDifficultyLevel;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextView imagesLayout;

  @NonNull
  public final TextView textRideCategory;

  @NonNull
  public final TextView textTags;

  @NonNull
  public final TextView textTerrain;

  @NonNull
  public final TextView routeNameView;

  @NonNull
  public final TextView getDirectionText;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView routeLabelView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TouchableWrapper touchWrapper;

  @NonNull
  public final LinearLayout tvDistancecoverd;

  @NonNull
  public final LinearLayout tvDuration;

  @NonNull
  public final LinearLayout tvEndtime;

  @NonNull
  public final LinearLayout tvStarttime;

  @NonNull
  public final View view21;

  @NonNull
  public final View bottomActionsLayout;

  /**
   * This is the binding of an included layout rather than a plain view; the included views are
   * reached through this object.
   */
  @NonNull
  public final WarningLayoutBinding directionOptions;

  @Bindable
  @Nullable
  protected BaseNavigationFragment mRouteCallback;

  /**
   * Bindable like the callback above; getFragment returns it and stays null until a setter stores
   * a fragment.
   */
  @Bindable
  @Nullable
  protected MyRouteDetailFragment mFragment;

  /**
   * Bindable view model; null until setViewModel is called on the concrete binding.
   */
  @Bindable
  @Nullable
  protected RouteDetailViewModel mViewModel;

  /**
   * The subclass must pass the views in exactly this order after taking them from its bindings
   * array. Many neighbours share a type, for example the TextViews, so swapping two of them still
   * compiles and wires the wrong view to a field.
   */
  protected RouteDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayoutDistance,
      ConstraintLayout constraintLayoutDuration,
      ConstraintLayout constraintLayoutEndTime,
      ConstraintLayout constraintLayoutStartTime,
      Button startNavigationButton,
      TextView distanceView,
      TextView startTimeView,
      TextView durationView,
      Button backButton,
      TextView endTimeView,
      Button shareButton,
      ConstraintLayout actionsLayout,
      ConstraintLayout detailsActionsLayout,
      Guideline guideline74,
      Guideline guideline92,
      Guideline guideline93,
      ConstraintLayout header,
      ImageView imageDirections,
      RecyclerView imagesRecyclerView,
      ImageView exportGpxImage,
      TextView tagView,
      ImageView imageView18,
      TagContainerLayout tagsView,
      MapView mapView,
      TextView mediaView,
      NestedScrollView scrollView,
      TextView terrainView,
      ImageView imageView,
      TextView categoryView,
      TextView textDifficultyLevel,
      Button deleteButton,
      TextView imagesLayout,
      TextView textRideCategory,
      TextView textTags,
      TextView textTerrain,
      TextView routeNameView,
      TextView getDirectionText,
      TextView textView26,
      TextView routeLabelView,
      TextView descriptionView,
      TouchableWrapper touchWrapper,
      LinearLayout tvDistancecoverd,
      LinearLayout tvDuration,
      LinearLayout tvEndtime,
      LinearLayout tvStarttime,
      View view21,
      View bottomActionsLayout,
      WarningLayoutBinding directionOptions) {
    // The local field count goes to ViewDataBinding, which uses it to size its slots for observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutDistance = constraintLayoutDistance;
    this.constraintLayoutDuration = constraintLayoutDuration;
    this.constraintLayoutEndTime = constraintLayoutEndTime;
    this.constraintLayoutStartTime = constraintLayoutStartTime;
    this.startNavigationButton = startNavigationButton;
    this.distanceView = distanceView;
    this.startTimeView = startTimeView;
    this.durationView = durationView;
    this.backButton = backButton;
    this.endTimeView = endTimeView;
    this.shareButton = shareButton;
    this.actionsLayout = actionsLayout;
    this.detailsActionsLayout = detailsActionsLayout;
    this.guideline74 = guideline74;
    this.guideline92 = guideline92;
    this.guideline93 = guideline93;
    this.header = header;
    this.imageDirections = imageDirections;
    this.imagesRecyclerView = imagesRecyclerView;
    this.exportGpxImage = exportGpxImage;
    this.tagView = tagView;
    this.imageView18 = imageView18;
    this.tagsView = tagsView;
    this.mapView = mapView;
    this.mediaView = mediaView;
    this.scrollView = scrollView;
    this.terrainView = terrainView;
    this.imageView = imageView;
    this.categoryView = categoryView;
    this.textDifficultyLevel = textDifficultyLevel;
    this.deleteButton = deleteButton;
    this.imagesLayout = imagesLayout;
    this.textRideCategory = textRideCategory;
    this.textTags = textTags;
    this.textTerrain = textTerrain;
    this.routeNameView = routeNameView;
    this.getDirectionText = getDirectionText;
    this.textView26 = textView26;
    this.routeLabelView = routeLabelView;
    this.descriptionView = descriptionView;
    this.touchWrapper = touchWrapper;
    this.tvDistancecoverd = tvDistancecoverd;
    this.tvDuration = tvDuration;
    this.tvEndtime = tvEndtime;
    this.tvStarttime = tvStarttime;
    this.view21 = view21;
    this.bottomActionsLayout = bottomActionsLayout;
    this.directionOptions = directionOptions;
  }

  /**
   * The setter is abstract; the concrete subclass decides how a new callback marks the binding
   * dirty and triggers a rebind.
   */
  public abstract void setRouteCallback(@Nullable BaseNavigationFragment routeCallback);

  @Nullable
  public BaseNavigationFragment getRouteCallback() {
    // Returns the stored callback, or null if none has been set.
    return mRouteCallback;
  }

  /**
   * Abstract like the callback setter; the subclass holds the logic that marks the binding dirty.
   */
  public abstract void setFragment(@Nullable MyRouteDetailFragment fragment);

  @Nullable
  public MyRouteDetailFragment getFragment() {
    return mFragment;
  }

  /**
   * Abstract too; getViewModel reads back whatever the subclass has stored in mViewModel.
   */
  public abstract void setViewModel(@Nullable RouteDetailViewModel viewModel);

  @Nullable
  public RouteDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RouteDetailBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_route_detail, root, attachToRoot);
  }

  @NonNull
  public static RouteDetailBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view comes back detached and without parent layout params.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_route_detail, null, false);
  }

  @NonNull
  public static RouteDetailBaseBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from fragment_route_detail.
    return DataBindingUtil.bind(view);
  }
}
