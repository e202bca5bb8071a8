/*
 * Gives typed access to the single TextView of the quick-access child layout. A concrete subclass
 * passes that view to the protected constructor. The static inflate and bind methods reach the
 * layout through DataBindingUtil with R.layout.quickaccess_child_recyclerview.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for quickaccess_child_recyclerview: one quick-access POI name.
 */
public abstract class PoiItemBinding2 extends ViewDataBinding {

  @NonNull
  public final TextView poiItem;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed fields. This class
   * adds only the text view.
   */
  protected PoiItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView poiItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.poiItem = poiItem;
  }

  @NonNull
  public static PoiItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.quickaccess_child_recyclerview, root, attachToRoot);
  }

  @NonNull
  public static PoiItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller adds the root, for example through
    // getRoot.
    return DataBindingUtil.inflate(inflater, R.layout.quickaccess_child_recyclerview, null, false);
  }

  @NonNull
  public static PoiItemBinding2 bind(@NonNull View view) {
    // Returns an existing binding stored on the view, or creates one.
    return DataBindingUtil.bind(view);
  }
}
