/*
 * Declares typed handles for the views of categories_savedlocation_fragment and two bindable
 * variables: a ToggleStateViewModel and the fragment itself. Each view is set once through the
 * constructor, while the abstract setters leave storing and notifying the variables to an
 * implementing class. The inflate helpers build the layout with no parent and return it typed as
 * this binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.CategoriesAndSavedLocationFragment;

import app.viewmodel.ToggleStateViewModel;

public abstract class CategoriesSavedLocationBinding extends ViewDataBinding {

  public final Guideline guideline;

  public final ConstraintLayout container;

  /**
   * This field is a nested binding for an included layout, not a plain view, so its own views are
   * reached through it.
   */
  public final NavigationContentBinding navigationPanel;

  public final TabLayout tabs;

  public final ViewPager2 pager;

  @Bindable
  protected ToggleStateViewModel categoriesViewModel;

  @Bindable
  protected CategoriesAndSavedLocationFragment categoriesFragment;

  protected CategoriesSavedLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline, ConstraintLayout container,
      NavigationContentBinding navigationPanel, TabLayout tabs, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.container = container;
    this.navigationPanel = navigationPanel;
    this.tabs = tabs;
    this.pager = pager;
  }

  public abstract void setCategoriesViewModel(ToggleStateViewModel categoriesViewModel);

  public abstract void setCategoriesFragment(
      CategoriesAndSavedLocationFragment categoriesFragment);

  /**
   * Supplies the default binding component and passes no parent.
   */
  public static CategoriesSavedLocationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoriesSavedLocationBinding inflate(LayoutInflater inflater,
      Object component) {
    // The parent is null and attachToRoot is false, so the returned root is not attached anywhere
    // until the caller adds it to a hierarchy.
    return ViewDataBinding.<CategoriesSavedLocationBinding>inflateInternal(inflater, R.layout.categories_savedlocation_fragment, null, false, component);
  }
}
