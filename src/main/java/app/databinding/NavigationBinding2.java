/*
 * Declares a holder of direct view references for a layout bound to a NavigationFragment. A
 * concrete subclass passes the views it has already found into the constructor and implements
 * setFragment.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment;

public abstract class NavigationBinding2 extends ViewDataBinding {

  public final Button continueButton;

  public final ConstraintLayout contentLayout;

  public final Guideline bottomGuideline;

  public final ImageView logoImage;

  public final ImageView iconImage;

  public final TextView titleText;

  public final View divider;

  @Bindable
  protected NavigationFragment fragment;

  /**
   * Each view argument is stored in the field of the same name. _localFieldCount goes straight to
   * ViewDataBinding, which sizes its table of observed fields from it.
   */
  protected NavigationBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button continueButton, ConstraintLayout contentLayout, Guideline bottomGuideline,
      ImageView logoImage, ImageView iconImage, TextView titleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.contentLayout = contentLayout;
    this.bottomGuideline = bottomGuideline;
    this.logoImage = logoImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.divider = divider;
  }

  public abstract void setFragment(@Nullable NavigationFragment fragment);

}
