/*
 * Abstract binding that holds public, final references to a title bar layout's three guidelines,
 * TitleBarView, title, subtitle and action texts, and divider and shadow views, which subclasses
 * supply through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.custom.views.TitleBarView;

public abstract class TitleBarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View shadowView;

  protected TitleBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineStart, Guideline guidelineCenter, Guideline guidelineEnd,
      TitleBarView titleBar, TextView titleText, TextView subtitleText, TextView actionText,
      View dividerView, View shadowView) {
    // Hands the component, root and local field count to ViewDataBinding before storing the view
    // references, each assigned exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineStart = guidelineStart;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.dividerView = dividerView;
    this.shadowView = shadowView;
  }
}
