/*
 * Declares a binding with no bindable variables. It only holds final references to the guidelines,
 * radio buttons, title bar and text views of one layout, which a concrete subclass fills once
 * through the constructor. Since there is nothing to set, the views are read or changed directly
 * through these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.custom.views.TitleBarView;

public abstract class RadioOptionsBinding extends ViewDataBinding {

  public final Guideline leftGuideline;

  public final Guideline rightGuideline;

  public final Guideline topGuideline;

  public final Guideline bottomGuideline;

  public final ConstraintLayout contentLayout;

  public final RadioButton firstRadioButton;

  public final RadioButton secondRadioButton;

  public final TitleBarView titleBar;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView detailText;

  public final View firstDivider;

  public final View secondDivider;

  /**
   * The radio-button parameters are named secondRadioButton and thirdRadioButton, but they are
   * stored in firstRadioButton and secondRadioButton. Callers must therefore match arguments by
   * position, not by parameter name. The four Guidelines and three TextViews also share types, so
   * a swapped argument still compiles.
   */
  protected RadioOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline leftGuideline, Guideline rightGuideline, Guideline topGuideline,
      Guideline bottomGuideline, ConstraintLayout contentLayout, RadioButton secondRadioButton,
      RadioButton thirdRadioButton, TitleBarView titleBar, TextView titleText,
      TextView subtitleText, TextView detailText, View firstDivider, View secondDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.contentLayout = contentLayout;
    this.firstRadioButton = secondRadioButton;
    this.secondRadioButton = thirdRadioButton;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }
}
