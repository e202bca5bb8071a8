/*
 * Abstract binding base that keeps final references to a layout's container, two buttons, eleven
 * text views, guidelines, images, a divider and a Google Maps MapView, all supplied by a subclass
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

public abstract class MapLayoutBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final Button actionButton;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final TextView fourthText;

  public final Guideline topGuideline;

  public final Guideline middleGuideline;

  public final Guideline bottomGuideline;

  public final ImageView markerImage;

  public final MapView mapView;

  public final TextView fifthText;

  public final TextView sixthText;

  public final TextView seventhText;

  public final TextView eighthText;

  public final TextView ninthText;

  public final TextView tenthText;

  public final TextView eleventhText;

  public final ImageView iconImage;

  public final View divider;

  public final Button secondButton;

  /**
   * Each view argument is stored as passed, with no null checks. The local field count goes to
   * ViewDataBinding, which uses it to size its tracking of observed fields.
   */
  protected MapLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, Button actionButton, TextView firstText, TextView secondText,
      TextView thirdText, TextView fourthText, Guideline topGuideline, Guideline middleGuideline,
      Guideline bottomGuideline, ImageView markerImage, MapView mapView, TextView fifthText,
      TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText,
      TextView tenthText, TextView eleventhText, ImageView iconImage, View divider,
      Button secondButton) {
    // The superclass must be constructed first; only then are the final view fields assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.topGuideline = topGuideline;
    this.middleGuideline = middleGuideline;
    this.bottomGuideline = bottomGuideline;
    this.markerImage = markerImage;
    this.mapView = mapView;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.eleventhText = eleventhText;
    this.iconImage = iconImage;
    this.divider = divider;
    this.secondButton = secondButton;
  }
}
