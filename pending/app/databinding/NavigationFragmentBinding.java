package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.NavigationViewModel;

import com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment;

/**
 * Holds two independent bindable variables, each with its own setter. Setting one leaves the other
 * as it was.
 */
public abstract class NavigationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected NavigationFragment mNavigationFragment;

  @NonNull
  public final ConstraintLayout container;

  @Bindable
  protected NavigationViewModel mNavigationViewModel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameter order differs from field declaration order. titleText and subtitleText are both
   * TextView, so swapping them compiles silently.
   */
  protected NavigationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, Guideline guideline, TextView titleText, ConstraintLayout container,
      TextView subtitleText, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.guideline = guideline;
    this.titleText = titleText;
    this.container = container;
    this.subtitleText = subtitleText;
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations store the fragment and request a rebind.
   */
  public abstract void setNavigationFragment(@Nullable NavigationFragment navigationFragment);

  /**
   * Implementations store the view model and request a rebind.
   */
  public abstract void setNavigationViewModel(@Nullable NavigationViewModel navigationViewModel);
}
