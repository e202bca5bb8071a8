/*
 * Holds a guideline, a RecyclerView and the nested NavigationHomeBinding of an included layout. It
 * also holds the NavigationHomeFragment and RoutePlanViewModel that the layout's expressions read.
 * Both bindable values change only through the abstract setters a subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.RoutePlanViewModel;

import com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment;

public abstract class NavigationHomeBinding3 extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  /**
   * A binding of its own, not a view; the included layout's views are reached through it.
   */
  @NonNull
  public final NavigationHomeBinding navigationHome;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected NavigationHomeFragment mNavigationHomeFragment;

  @Bindable
  protected RoutePlanViewModel mHomeViewModel;

  protected NavigationHomeBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, NavigationHomeBinding navigationHome, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.navigationHome = navigationHome;
    this.recyclerView = recyclerView;
  }

  public abstract void setNavigationHomeFragment(@Nullable NavigationHomeFragment navigationHomeFragment);

  public abstract void setHomeViewModel(@Nullable RoutePlanViewModel homeViewModel);
}
