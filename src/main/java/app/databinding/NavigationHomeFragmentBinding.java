/*
 * Holds final references to the widgets of the navigation home layout plus two bindable variables,
 * a NavigationHomeFragment and a RoutePlanViewModel. The constructor stores each view it receives
 * right after the superclass call, and setFragment is left abstract for a concrete subclass to
 * implement.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.RoutePlanViewModel;

import com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment;

public abstract class NavigationHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * Unlike the other fields, this one is not a widget but a ContentHeaderBinding, so code reaching
   * into that part of the layout goes through that type's own members.
   */
  @NonNull
  public final ContentHeaderBinding includedLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @Bindable
  protected NavigationHomeFragment fragment;

  @Bindable
  protected RoutePlanViewModel viewModel;

  /**
   * Fields are filled by argument position. scrollView here is a HorizontalScrollView, unlike the
   * NestedScrollView field of the same name in EditBreadcrumbTrailFragmentBinding, so code that
   * assumes vertical scrolling will not fit.
   */
  protected NavigationHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerLayout, ContentHeaderBinding includedLayout,
      HorizontalScrollView scrollView, ImageView imageView, ConstraintLayout headerLayout,
      TextView titleText, ConstraintLayout contentLayout, TextView subtitleText,
      RecyclerView recyclerView, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.includedLayout = includedLayout;
    this.scrollView = scrollView;
    this.imageView = imageView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  /**
   * Accepts null; the value reaches the protected bindable fragment field only through the
   * subclass implementation.
   */
  public abstract void setFragment(@Nullable NavigationHomeFragment fragment);
}
