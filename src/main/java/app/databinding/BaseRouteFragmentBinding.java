/*
 * Abstract data-binding base for a route layout. It keeps a guideline, a nested binding and a
 * recycler list as final view references, and declares two bindable variables, a route fragment
 * and a RouteViewModel, which concrete subclasses store when their abstract setters are called.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.viewmodel.RouteViewModel;

public abstract class BaseRouteFragmentBinding extends androidx.databinding.ViewDataBinding {
  @Nullable
  public final androidx.constraintlayout.widget.Guideline guideline;
  @Nullable
  public final RouteFragmentBinding5 bottomSheet;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView destinationsRecyclerView;
  @Bindable
  protected com.galletor.reprime.ui.home.navigation.fragment.RouteFragment mRouteFragment;
  @Bindable
  protected RouteViewModel mViewModel;

  protected BaseRouteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.constraintlayout.widget.Guideline guideline
    , RouteFragmentBinding5 bottomSheet
    , androidx.recyclerview.widget.RecyclerView destinationsRecyclerView
  ) {
    // The local field count given to the base sizes the table of observed objects this binding can
    // register. The three views are then fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.bottomSheet = bottomSheet;
    this.destinationsRecyclerView = destinationsRecyclerView;
  }
  public abstract void setRouteFragment(@Nullable com.galletor.reprime.ui.home.navigation.fragment.RouteFragment RouteFragment);

  public abstract void setViewModel(@Nullable RouteViewModel ViewModel);
}
