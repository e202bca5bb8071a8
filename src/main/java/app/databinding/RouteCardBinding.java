/*
 * Abstract binding base for a card layout, keeping final references to its buttons, guidelines,
 * images, container, card, rating bar and eight text views, all supplied by a subclass
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class RouteCardBinding extends ViewDataBinding {
  public final Button buttonFirst;

  public final Button buttonSecond;

  public final Guideline guideline;

  public final ImageView iconView;

  public final LinearLayout container;

  public final CardView cardView;

  public final ImageView thumbnail;

  public final RatingBar ratingBar;

  public final TextView nameText;

  public final TextView typeText;

  public final TextView distanceText;

  public final TextView timeText;

  public final TextView priceText;

  public final TextView ratingText;

  public final TextView reviewText;

  public final TextView statusText;

  public final Guideline topGuideline;

  public final Guideline bottomGuideline;

  /**
   * Stores each view exactly as passed, with no null checks. The local field count goes to
   * ViewDataBinding, which sizes its observed-field tracking from it.
   */
  protected RouteCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonFirst, Button buttonSecond, Guideline guideline, ImageView iconView,
      LinearLayout container, CardView cardView, ImageView thumbnail, RatingBar ratingBar,
      TextView nameText, TextView typeText, TextView distanceText, TextView timeText,
      TextView priceText, TextView ratingText, TextView reviewText, TextView statusText,
      Guideline topGuideline, Guideline bottomGuideline) {
    // The superclass is constructed before any final view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.guideline = guideline;
    this.iconView = iconView;
    this.container = container;
    this.cardView = cardView;
    this.thumbnail = thumbnail;
    this.ratingBar = ratingBar;
    this.nameText = nameText;
    this.typeText = typeText;
    this.distanceText = distanceText;
    this.timeText = timeText;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.reviewText = reviewText;
    this.statusText = statusText;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
  }
}
