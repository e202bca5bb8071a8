/*
 * Binds a single item layout: it keeps the item's title TextView and the ItemViewModel it shows,
 * which only subclasses can set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model.ItemViewModel;

public abstract class ConsentItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @Bindable
  protected ItemViewModel mViewModel;

  protected ConsentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }
}
