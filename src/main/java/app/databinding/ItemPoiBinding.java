/*
 * Wraps the category POI row layout and exposes its icon image and name text, so the code that
 * fills a row can set both for each item. Creation goes only through the static inflate and bind
 * methods. These delegate to DataBindingUtil and return the concrete subclass registered for this
 * layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for category_poi_item: one POI of a category with its icon.
 */
public abstract class ItemPoiBinding extends ViewDataBinding {

  @NonNull
  public final ImageView categoryForClusterImg;

  @NonNull
  public final TextView categoryPoiItemName;

  protected ItemPoiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView categoryForClusterImg,
      TextView categoryPoiItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryForClusterImg = categoryForClusterImg;
    this.categoryPoiItemName = categoryPoiItemName;
  }

  @NonNull
  public static ItemPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.category_poi_item, root, attachToRoot);
  }

  @NonNull
  public static ItemPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.category_poi_item, null, false);
  }

  @NonNull
  public static ItemPoiBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; DataBindingUtil returns the binding already
    // attached to that view if there is one.
    return DataBindingUtil.bind(view);
  }
}
