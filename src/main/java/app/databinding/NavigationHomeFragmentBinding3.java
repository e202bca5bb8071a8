/*
 * Declares a holder of direct view references for a layout bound to a SavedLocationsFragment and a
 * PlacesViewModel. A concrete subclass finds the views, passes them to the constructor in the
 * parameter order shown, and implements both setters. The view fields are final, so the references
 * stay fixed for the life of the binding, while the two variables can be replaced at any time
 * through their setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.PlacesViewModel;

import com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment;

public abstract class NavigationHomeFragmentBinding3 extends ViewDataBinding {

  public final Button backButton;

  public final Button directionsButton;

  public final EditText searchEditText;

  public final ImageView photoImage;

  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final TextView addressText;

  public final TextView distanceText;

  public final Guideline topGuideline;

  public final Guideline middleGuideline;

  public final Guideline bottomGuideline;

  public final View divider;

  /**
   * Stays null until setNavigationFragment is called. The setter is named after this field, not
   * after the SavedLocationsFragment type.
   */
  @Bindable
  protected SavedLocationsFragment navigationFragment;

  /**
   * Stays null until setViewModel is called. It is independent of the fragment variable, and each
   * setter changes only its own field.
   */
  @Bindable
  protected PlacesViewModel viewModel;

  /**
   * Arguments are matched by position. Several share a type (three Guidelines, three TextViews,
   * two Buttons), so a swapped pair still compiles but binds the wrong view to a field.
   */
  protected NavigationHomeFragmentBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, Button directionsButton, EditText searchEditText, ImageView photoImage,
      ConstraintLayout rootLayout, TextView titleText, TextView addressText, TextView distanceText,
      Guideline topGuideline, Guideline middleGuideline, Guideline bottomGuideline, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.directionsButton = directionsButton;
    this.searchEditText = searchEditText;
    this.photoImage = photoImage;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.addressText = addressText;
    this.distanceText = distanceText;
    this.topGuideline = topGuideline;
    this.middleGuideline = middleGuideline;
    this.bottomGuideline = bottomGuideline;
    this.divider = divider;
  }

  public abstract void setNavigationFragment(@Nullable SavedLocationsFragment navigationFragment);

  public abstract void setViewModel(@Nullable PlacesViewModel viewModel);

}
