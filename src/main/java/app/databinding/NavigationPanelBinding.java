/*
 * Declares typed handles for a panel layout: the panel, close icon, content area, three text views
 * and a divider, plus a bindable ManageDevicesFragment variable named mapFragment. Each view is
 * assigned once by the constructor. The abstract setMapFragment is left to the implementing class
 * to store the value and notify.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.home.navigation.fragment.ManageDevicesFragment;

public abstract class NavigationPanelBinding extends ViewDataBinding {

  public final ConstraintLayout panel;

  public final ImageView closeIcon;

  public final ConstraintLayout content;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView actionText;

  public final View divider;

  @Bindable
  protected ManageDevicesFragment mapFragment;

  protected NavigationPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout panel, ImageView closeIcon, ConstraintLayout content, TextView titleText,
      TextView subtitleText, TextView actionText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.panel = panel;
    this.closeIcon = closeIcon;
    this.content = content;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.divider = divider;
  }

  public abstract void setMapFragment(ManageDevicesFragment mapFragment);

}
