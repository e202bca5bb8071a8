/*
 * Declares the public shape of the fragment_myroute binding. It holds four included-layout
 * bindings and six views as final fields, and two bindable variables, a MyRoutesFragment and a
 * NavMicViewModel, with abstract setters and plain getters. Static helpers inflate or bind the
 * layout through DataBindingUtil. FragmentMyrouteBinding, the subclass in this package, fills the
 * fields from its mapped views and implements the setters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.NavMicViewModel;
import com.galletor.reprime.ui.home.navigation.fragment.MyRoutesFragment;
import com.rena.galletor.reprime.R;

/**
 * Binding for fragment_myroute: my routes: the route list, its search, the filter sheet and the empty state.
 */
public abstract class FragmentMyRoutesBinding extends ViewDataBinding {

  /**
   * The four include bindings come first, in the same order as the constructor parameters and the
   * subclass's slots 1 to 4.
   */
  @NonNull
  public final MyRoutesFragmentBinding filterBinding;

  @NonNull
  public final NavigationContentBinding navigationContent;

  @NonNull
  public final LocationSearchBinding searchBinding;

  @NonNull
  public final WarningLayoutBinding loadingBinding;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView routeList;

  @NonNull
  public final View noRoutesView;

  @NonNull
  public final ImageView noRoutesImage;

  @NonNull
  public final ImageView filterIcon;

  /**
   * The getters read this field. In FragmentMyrouteBinding, setFragment writes it and notifies
   * BR.fragment.
   */
  @Bindable
  @Nullable
  protected MyRoutesFragment mFragment;

  /**
   * Written by setViewModel in the subclass, which then notifies BR.viewModel. getViewModel
   * returns it, or null before any set.
   */
  @Bindable
  @Nullable
  protected NavMicViewModel mViewModel;

  /**
   * Stores each argument as given. _localFieldCount goes to ViewDataBinding, which keeps that many
   * observable field slots.
   */
  protected FragmentMyRoutesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyRoutesFragmentBinding filterBinding,
      NavigationContentBinding navigationContent,
      LocationSearchBinding searchBinding,
      WarningLayoutBinding loadingBinding,
      ConstraintLayout contentView,
      EditText searchInput,
      RecyclerView routeList,
      View noRoutesView,
      ImageView noRoutesImage,
      ImageView filterIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterBinding = filterBinding;
    this.navigationContent = navigationContent;
    this.searchBinding = searchBinding;
    this.loadingBinding = loadingBinding;
    this.contentView = contentView;
    this.searchInput = searchInput;
    this.routeList = routeList;
    this.noRoutesView = noRoutesView;
    this.noRoutesImage = noRoutesImage;
    this.filterIcon = filterIcon;
  }

  /**
   * In FragmentMyrouteBinding this stores the fragment, raises its dirty bit and schedules a
   * rebind. getFragment returns the last value stored, or null.
   */
  public abstract void setFragment(@Nullable MyRoutesFragment fragment);

  @Nullable
  public MyRoutesFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable NavMicViewModel viewModel);

  @Nullable
  public NavMicViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates R.layout.fragment_myroute and returns its binding. With attachToRoot false, root only
   * supplies layout params and the view is not added to it.
   */
  @NonNull
  public static FragmentMyRoutesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_myroute, root, attachToRoot);
  }

  @NonNull
  public static FragmentMyRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the layout's root view are not
    // applied.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_myroute, null, false);
  }

  @NonNull
  public static FragmentMyRoutesBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from this layout. DataBindingUtil.bind
    // returns the existing binding if one is attached.
    return DataBindingUtil.bind(view);
  }
}
