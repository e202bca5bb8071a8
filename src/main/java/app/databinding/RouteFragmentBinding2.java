/*
 * Declares typed handles for a route layout: icons, two guidelines, a route label and a divider,
 * with a bindable RouteFragment variable. The constructor assigns each view once, in the order of
 * its parameters. setRouteFragment is abstract, so storing and notifying the fragment is left to
 * an implementing class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.home.navigation.fragment.RouteFragment;

public abstract class RouteFragmentBinding2 extends ViewDataBinding {

  public final ImageView mapIcon;

  public final Guideline topGuideline;

  public final Guideline bottomGuideline;

  public final ImageView startIcon;

  public final TextView routeLabel;

  public final ImageView endIcon;

  public final ImageView marker;

  public final View divider;

  public final ImageView backIcon;

  public final ImageView locateIcon;

  public final ImageView zoomInIcon;

  @Bindable
  protected RouteFragment routeFragment;

  /**
   * Each argument is stored by position, so a caller that swaps two ImageView arguments compiles
   * but crosses the fields.
   */
  protected RouteFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mapIcon, Guideline topGuideline, Guideline bottomGuideline, ImageView startIcon,
      TextView routeLabel, ImageView endIcon, ImageView marker, View divider, ImageView backIcon,
      ImageView locateIcon, ImageView zoomInIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapIcon = mapIcon;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.startIcon = startIcon;
    this.routeLabel = routeLabel;
    this.endIcon = endIcon;
    this.marker = marker;
    this.divider = divider;
    this.backIcon = backIcon;
    this.locateIcon = locateIcon;
    this.zoomInIcon = zoomInIcon;
  }

  public abstract void setRouteFragment(RouteFragment routeFragment);

}
