/*
 * Abstract data-binding holder for the bottomsheet_routefragment_quick_access layout. The
 * protected constructor stores nine views and one nested binding, goldenBar, in public final
 * fields. Two @Bindable fields carry the RouteFragment and the RouteViewModel that the layout's
 * expressions read. Each has an abstract setter and a getter that returns the protected field.
 * Instances come from the static helpers through DataBindingUtil, which builds the concrete
 * subclass for this layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.RouteViewModel;
import com.galletor.reprime.ui.home.navigation.fragment.RouteFragment;
import com.rena.galletor.reprime.R;

/**
 * Binding for bottomsheet_routefragment_quick_access: the quick-access sheet of the route screen.
 */
public abstract class SettingsViewModel extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout addStopLayout;

  /**
   * A nested binding object, not a view, so its views are reached through its own fields.
   */
  @NonNull
  public final ContentHeaderBinding goldenBar;

  @NonNull
  public final HorizontalScrollView horizontalView;

  @NonNull
  public final ImageView placeImage;

  @NonNull
  public final ConstraintLayout placeImageBox;

  @NonNull
  public final TextView poiName;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView quickAccess;

  @NonNull
  public final RecyclerView savedLocations;

  @NonNull
  public final TextView viewAllButton;

  @Bindable
  @Nullable
  protected RouteFragment mFragment;

  @Bindable
  @Nullable
  protected RouteViewModel mViewModel;

  /**
   * Three ConstraintLayout arguments (addStopLayout, placeImageBox, rootLayout) and three
   * TextViews (poiName, quickAccess, viewAllButton) share types. The argument order is the only
   * thing tying each one to its field, and a swap still compiles.
   */
  protected SettingsViewModel(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout addStopLayout,
      ContentHeaderBinding goldenBar,
      HorizontalScrollView horizontalView,
      ImageView placeImage,
      ConstraintLayout placeImageBox,
      TextView poiName,
      ConstraintLayout rootLayout,
      TextView quickAccess,
      RecyclerView savedLocations,
      TextView viewAllButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addStopLayout = addStopLayout;
    this.goldenBar = goldenBar;
    this.horizontalView = horizontalView;
    this.placeImage = placeImage;
    this.placeImageBox = placeImageBox;
    this.poiName = poiName;
    this.rootLayout = rootLayout;
    this.quickAccess = quickAccess;
    this.savedLocations = savedLocations;
    this.viewAllButton = viewAllButton;
  }

  /**
   * getFragment returns mFragment, which stays null until a setFragment implementation writes it.
   */
  public abstract void setFragment(@Nullable RouteFragment fragment);

  @Nullable
  public RouteFragment getFragment() {
    return mFragment;
  }

  /**
   * Same contract for the view model: getViewModel returns mViewModel, which is null until set.
   */
  public abstract void setViewModel(@Nullable RouteViewModel viewModel);

  @Nullable
  public RouteViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SettingsViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // This form lets the caller pass the sheet's container, so the root resolves its layout params
    // against it. It is added only when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.bottomsheet_routefragment_quick_access, root, attachToRoot);
  }

  @NonNull
  public static SettingsViewModel inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.bottomsheet_routefragment_quick_access, null, false);
  }

  @NonNull
  public static SettingsViewModel bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
