/*
 * Abstract binding base for the saved-locations layout. It keeps final references to its views and
 * to five nested bindings, and declares bindable slots for a PlacesViewModel and a
 * SavedLocationsFragment. Concrete subclasses implement the two setters. The static inflate
 * methods create an instance from the fragment_saved_locations layout through the data binding
 * library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.PlacesViewModel;

import com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment;
import com.rena.galletor.reprime.R;

public abstract class SavedLocationsBinding extends ViewDataBinding {

  public final ConstraintLayout container;
  public final Guideline guideline;
  public final ImageView imageView;
  public final NavigationCardBinding navigationCard;
  public final NavigationHomeFragmentBinding3 homeBinding;
  public  final NavigationDetailBinding detailBinding;
  /**
   * Bindable, so a subclass can notify observers when setViewModel changes it.
   */
  @Bindable
  protected PlacesViewModel viewModel;
  /**
   * Despite its name, it holds the SavedLocationsFragment passed to setNavigationState.
   */
  @Bindable
  protected SavedLocationsFragment navigationState;
  public final EditLocationBinding editLocation;
  public final AbstractRouteBinding routeBinding;
  public final RecyclerView recyclerView;
  public final Guideline topGuideline;
  public final Guideline bottomGuideline;

  /**
   * The argument detailBinding1 is stored in detailBinding. All other arguments go to fields of
   * the same name, without null checks.
   */
  protected SavedLocationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, Guideline guideline, ImageView imageView, NavigationCardBinding navigationCard,  NavigationHomeFragmentBinding3 homeBinding,
      NavigationDetailBinding detailBinding1, EditLocationBinding editLocation,
      AbstractRouteBinding routeBinding, RecyclerView recyclerView, Guideline topGuideline,
      Guideline bottomGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.guideline = guideline;
    this.imageView = imageView;
    this.navigationCard = navigationCard;
    this.homeBinding = homeBinding;
    this.detailBinding = detailBinding1;
    this.editLocation = editLocation;
    this.routeBinding = routeBinding;
    this.recyclerView = recyclerView;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
  }

  public static SavedLocationsBinding inflate(LayoutInflater inflater) {
    // Uses the data binding library's default component and delegates to the two-argument
    // overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SavedLocationsBinding inflate(LayoutInflater inflater,
      Object component) {

    // Inflates fragment_saved_locations with no parent and without attaching to one, so the caller
    // must add the root view itself.
    return ViewDataBinding.<SavedLocationsBinding>inflateInternal(inflater,
        R.layout.fragment_saved_locations, null, false, component);
  }



  /**
   * Implemented by subclasses, which store the model in viewModel.
   */
  public abstract void setViewModel(PlacesViewModel ViewModel);



  /**
   * Implemented by subclasses, which store the fragment in navigationState.
   */
  public abstract void setNavigationState(SavedLocationsFragment FragmentState);

}
