/*
 * Declares the views of activity_main_permission: a nested header binding, a tab layout and a
 * pager. All three are handed in by the subclass's constructor and are final afterwards. The
 * static helpers inflate or bind the layout through DataBindingUtil and cast the result to this
 * class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.rena.galletor.reprime.R;

/**
 * Binding for activity_main_permission: the permission tabs (mandatory, optional) under the activity header.
 */
public abstract class ActivityPermissionMainBinding extends ViewDataBinding {

  /**
   * A nested binding rather than a view; the header's views are reached through it.
   */
  @NonNull
  public final HeaderBinding toolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * ActivityMainPermissionBinding passes 1 here, for the observed toolbar binding.
   */
  protected ActivityPermissionMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderBinding toolbar,
      TabLayout tabLayout,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityPermissionMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_main_permission, root, attachToRoot);
  }

  @NonNull
  public static ActivityPermissionMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root leaves the inflated root without parent layout params.
    return DataBindingUtil.inflate(inflater, R.layout.activity_main_permission, null, false);
  }

  @NonNull
  public static ActivityPermissionMainBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
