/*
 * Declares typed handles for a navigation content layout's guideline, icons and two text views,
 * plus one bindable BaseNavigationFragment variable. The views are assigned once in the
 * constructor. The abstract setter leaves storing the fragment and notifying observers to the
 * implementing class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.home.navigation.fragment.BaseNavigationFragment;

public abstract class NavigationContentBinding extends ViewDataBinding {

  public final Guideline guideline;

  public final ImageView startIcon;

  public final ImageView endIcon;

  public final ImageView marker;

  public final TextView titleText;

  public final TextView endText;

  @Bindable
  protected BaseNavigationFragment navigationFragment;

  protected NavigationContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView startIcon, ImageView endIcon, ImageView marker,
      TextView titleText, TextView endText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.marker = marker;
    this.titleText = titleText;
    this.endText = endText;
  }

  public abstract void setNavigationFragment(BaseNavigationFragment navigationFragment);

}
