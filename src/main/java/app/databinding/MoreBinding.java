/*
 * Holds typed references to the views of the fragment_more layout, each assigned once by the
 * constructor. Inflate helpers build that layout with the default binding component. No bindable
 * variable is declared, so it only exposes views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

public abstract class MoreBinding extends ViewDataBinding {

  public final ConstraintLayout constraintTop;

  public final LinearLayout buttonsContainer;

  public final TextView titleText;

  public final ImageView icon;

  public final TextView subtitleText;

  protected MoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintTop, LinearLayout buttonsContainer, TextView titleText, ImageView icon,
      TextView subtitleText) {
    // The base class keeps the root view and the local field count. The fields below are only the
    // named child views.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintTop = constraintTop;
    this.buttonsContainer = buttonsContainer;
    this.titleText = titleText;
    this.icon = icon;
    this.subtitleText = subtitleText;
  }

  /**
   * Delegates with the default component.
   */
  public static MoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent and attachToRoot false, the root view stands alone until the caller places
    // it.
    return ViewDataBinding.<MoreBinding>inflateInternal(inflater, R.layout.fragment_more, null, false, component);
  }
}
