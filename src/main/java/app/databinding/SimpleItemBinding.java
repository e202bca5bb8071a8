/*
 * Declares typed handles for a row layout with a title, a subtitle and a divider, each assigned
 * once by the constructor. It declares no inflate helper and no bindable variable.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleItemBinding extends ViewDataBinding {

  /**
   * Holds the ConstraintLayout passed as the root argument. The _root view is handed to the base
   * class separately.
   */
  public final ConstraintLayout root;

  public final TextView titleText;

  public final TextView subtitleText;

  public final View divider;

  protected SimpleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, TextView titleText, TextView subtitleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

}
