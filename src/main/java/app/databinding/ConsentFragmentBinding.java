/*
 * Holds direct references to every view of one layout and creates them through a LayoutInflater. A
 * subclass supplies the views through the protected constructor, which stores each one in a public
 * final field. Callers then reach the two buttons, nine check boxes, texts, guidelines and the
 * nested footer binding without any lookups. Both inflate methods end in inflateInternal with the
 * layout id R.layout.fragment_consent; the three-argument form differs only in using the default
 * binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Abstract, so instances come only from a subclass, which the inflate methods return.
 */
public abstract class ConsentFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button declineButton;

  @NonNull
  public final CheckBox checkBoxEight;

  @NonNull
  public final CheckBox checkBoxFive;

  @NonNull
  public final CheckBox checkBoxFour;

  @NonNull
  public final CheckBox checkBoxNine;

  @NonNull
  public final CheckBox checkBoxOne;

  @NonNull
  public final CheckBox checkBoxSeven;

  @NonNull
  public final CheckBox checkBoxSix;

  @NonNull
  public final CheckBox checkBoxThree;

  @NonNull
  public final CheckBox checkBoxTwo;

  @NonNull
  public final TextView bodyText;

  /**
   * consentFooter is a binding of its own for a nested layout, not a view, so its views are
   * reached through it.
   */
  @NonNull
  public final ConsentFooterBinding consentFooter;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Guideline topLeftGuideline;

  @NonNull
  public final Guideline topRightGuideline;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final Guideline titleTopGuideline;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline topLeftNestedGuideline;

  @NonNull
  public final Guideline topRightNestedGuideline;

  /**
   * Arguments arrive in a different order from the field declarations, and each is assigned by
   * name. Adding a view therefore means adding both a parameter and an assignment, and every
   * caller must pass views in this parameter order.
   */
  protected ConsentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBoxOne, CheckBox checkBoxTwo, CheckBox checkBoxThree, Guideline topGuideline,
      Guideline topLeftGuideline, Guideline topRightGuideline, Guideline titleTopGuideline,
      Guideline topLeftNestedGuideline, Guideline topRightNestedGuideline, ImageView icon,
      TextView bodyText, CheckBox checkBoxFour, CheckBox checkBoxFive, TextView footerText,
      CheckBox checkBoxSix, CheckBox checkBoxSeven, Button acceptButton, Button declineButton,
      CheckBox checkBoxEight, TextView textOne, ConsentFooterBinding consentFooter,
      TextView textTwo, TextView textThree, TextView textFour, TextView titleText,
      CheckBox checkBoxNine) {
    // _localFieldCount tells the base class how many observable fields it tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxOne = checkBoxOne;
    this.checkBoxTwo = checkBoxTwo;
    this.checkBoxThree = checkBoxThree;
    this.topGuideline = topGuideline;
    this.topLeftGuideline = topLeftGuideline;
    this.topRightGuideline = topRightGuideline;
    this.titleTopGuideline = titleTopGuideline;
    this.topLeftNestedGuideline = topLeftNestedGuideline;
    this.topRightNestedGuideline = topRightNestedGuideline;
    this.icon = icon;
    this.bodyText = bodyText;
    this.checkBoxFour = checkBoxFour;
    this.checkBoxFive = checkBoxFive;
    this.footerText = footerText;
    this.checkBoxSix = checkBoxSix;
    this.checkBoxSeven = checkBoxSeven;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
    this.checkBoxEight = checkBoxEight;
    this.textOne = textOne;
    this.consentFooter = consentFooter;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.titleText = titleText;
    this.checkBoxNine = checkBoxNine;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent(), so any component set globally applies. With
   * attachToRoot true the inflated view is added to root.
   */
  @NonNull
  public static ConsentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConsentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type. component may be null, as the annotation
    // allows.
    return ViewDataBinding.<ConsentFragmentBinding>inflateInternal(inflater, R.layout.fragment_consent, root, attachToRoot, component);
  }
}
