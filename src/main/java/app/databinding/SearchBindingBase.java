/*
 * Abstract data-binding holder for fragment_search. The protected constructor stores eighteen
 * arguments in public final fields: sixteen views and two nested binding objects,
 * searchFragmentLayout and searchLayout. The two @Bindable fields carry the fragment and the view
 * model that the layout's expressions read. Their setters are abstract, and the getters here only
 * read the protected fields. Instances come from the static helpers through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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

import app.viewmodel.SearchIconViewModel;
import com.galletor.reprime.ui.home.navigation.fragment.SearchFragment;
import com.rena.galletor.reprime.R;

/**
 * Binding for fragment_search: the search field, results, recent places and quick-access POIs.
 */
public abstract class SearchBindingBase extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout micButton;

  @NonNull
  public final ImageView googlePoweredLogo;

  @NonNull
  public final Guideline guideline95;

  @NonNull
  public final HorizontalScrollView quickAccessLayout;

  @NonNull
  public final ImageView clearIcon;

  /**
   * A nested binding object rather than a view, so its views are reached through its own fields.
   */
  @NonNull
  public final NavigationContentBinding searchFragmentLayout;

  @NonNull
  public final NestedScrollView nestedView;

  @NonNull
  public final ImageView placeImage;

  @NonNull
  public final ConstraintLayout placeImageBox;

  @NonNull
  public final TextView poiName;

  @NonNull
  public final RecyclerView recentRoutesList;

  @NonNull
  public final RecyclerView searchResultsList;

  @NonNull
  public final RecyclerView quickAccessList;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final LocationSearchBinding searchLayout;

  @NonNull
  public final TextView textSearchFrom;

  @NonNull
  public final TextView recentRoutesTitle;

  @NonNull
  public final View searchDivider;

  @Bindable
  @Nullable
  protected SearchFragment searchFragment;

  /**
   * Backs getViewModel and stays null until a setViewModel implementation stores a value.
   */
  @Bindable
  @Nullable
  protected SearchIconViewModel androidViewModelSearchLocationModel;

  /**
   * The constructor only assigns fields, so the argument order alone ties each view to its field.
   * Many arguments share a type: three RecyclerViews, three ImageViews, three TextViews and two
   * ConstraintLayouts. Swapping two of the same type compiles and silently binds the wrong view.
   */
  protected SearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout micButton,
      ImageView googlePoweredLogo,
      Guideline guideline95,
      HorizontalScrollView quickAccessLayout,
      ImageView clearIcon,
      NavigationContentBinding searchFragmentLayout,
      NestedScrollView nestedView,
      ImageView placeImage,
      ConstraintLayout placeImageBox,
      TextView poiName,
      RecyclerView recentRoutesList,
      RecyclerView searchResultsList,
      RecyclerView quickAccessList,
      EditText searchEditText,
      LocationSearchBinding searchLayout,
      TextView textSearchFrom,
      TextView recentRoutesTitle,
      View searchDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.micButton = micButton;
    this.googlePoweredLogo = googlePoweredLogo;
    this.guideline95 = guideline95;
    this.quickAccessLayout = quickAccessLayout;
    this.clearIcon = clearIcon;
    this.searchFragmentLayout = searchFragmentLayout;
    this.nestedView = nestedView;
    this.placeImage = placeImage;
    this.placeImageBox = placeImageBox;
    this.poiName = poiName;
    this.recentRoutesList = recentRoutesList;
    this.searchResultsList = searchResultsList;
    this.quickAccessList = quickAccessList;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.textSearchFrom = textSearchFrom;
    this.recentRoutesTitle = recentRoutesTitle;
    this.searchDivider = searchDivider;
  }

  /**
   * getFragment returns searchFragment, so an implementation that does not write that field leaves
   * the getter returning null.
   */
  public abstract void setFragment(@Nullable SearchFragment fragment);

  @Nullable
  public SearchFragment getFragment() {
    return searchFragment;
  }

  public abstract void setViewModel(@Nullable SearchIconViewModel viewModel);

  @Nullable
  public SearchIconViewModel getViewModel() {
    return androidViewModelSearchLocationModel;
  }

  @NonNull
  public static SearchBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_search, root, attachToRoot);
  }

  @NonNull
  public static SearchBindingBase inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the fragment view is returned detached and without container layout params.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_search, null, false);
  }

  @NonNull
  public static SearchBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
