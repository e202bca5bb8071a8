/*
 * Holds typed references to the guideline, back button and title text of the header layout, so
 * callers can set the title and handle back taps without a view lookup. Instances come only from
 * the static inflate and bind methods. These pass the layout to DataBindingUtil and return
 * whatever binding class it maps to that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for layout_activity_header: a title bar with a back button.
 */
public abstract class HeaderBinding extends ViewDataBinding {

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline,
      ImageView backButton,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_activity_header, root, attachToRoot);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the header gets no parent layout parameters until a caller adds it to a
    // container.
    return DataBindingUtil.inflate(inflater, R.layout.layout_activity_header, null, false);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
