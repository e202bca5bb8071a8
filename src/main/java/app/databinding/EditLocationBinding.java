/*
 * Abstract binding for the saved location options sheet. It holds the cancel button, the options
 * list, a title text, a plain view and three guidelines. It also holds two bindable values, a
 * SavedLocationsFragment and a PlacesViewModel, which a concrete subclass sets and the getters
 * return as last stored. The static methods inflate saved_location_menu_options or bind an
 * existing view through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.PlacesViewModel;
import com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment;
import com.rena.galletor.reprime.R;

/**
 * Binding for saved_location_menu_options: the menu sheet of a saved location.
 */
public abstract class EditLocationBinding extends ViewDataBinding {

  @NonNull
  public final Guideline hline1;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final RecyclerView optionsRecyclerView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final View view20;

  @NonNull
  public final Guideline vline1;

  @NonNull
  public final Guideline vline2;

  /**
   * Null until setLocationListFragment is called on the concrete binding. getLocationListFragment
   * returns it as stored.
   */
  @Bindable
  @Nullable
  protected SavedLocationsFragment mLocationListFragment;

  /**
   * Held separately from the fragment, so either one can be set alone while the other stays null.
   */
  @Bindable
  @Nullable
  protected PlacesViewModel mSavedLocationViewModel;

  /**
   * vline1 and vline2 share the Guideline type with hline1, so the compiler cannot catch a swapped
   * argument. The order must match the parameter list.
   */
  protected EditLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline hline1,
      ImageView cancelButton,
      RecyclerView optionsRecyclerView,
      TextView textView2,
      View view20,
      Guideline vline1,
      Guideline vline2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hline1 = hline1;
    this.cancelButton = cancelButton;
    this.optionsRecyclerView = optionsRecyclerView;
    this.textView2 = textView2;
    this.view20 = view20;
    this.vline1 = vline1;
    this.vline2 = vline2;
  }

  /**
   * Implemented by the concrete binding for this layout, which fills mLocationListFragment.
   */
  public abstract void setLocationListFragment(@Nullable SavedLocationsFragment locationListFragment);

  @Nullable
  public SavedLocationsFragment getLocationListFragment() {
    return mLocationListFragment;
  }

  public abstract void setSavedLocationViewModel(@Nullable PlacesViewModel savedLocationViewModel);

  @Nullable
  public PlacesViewModel getSavedLocationViewModel() {
    return mSavedLocationViewModel;
  }

  /**
   * Root supplies layout params, and attachToRoot decides whether the sheet is also added to it.
   */
  @NonNull
  public static EditLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.saved_location_menu_options, root, attachToRoot);
  }

  @NonNull
  public static EditLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.saved_location_menu_options, null, false);
  }

  @NonNull
  public static EditLocationBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
