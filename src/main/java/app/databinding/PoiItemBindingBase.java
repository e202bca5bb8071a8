/*
 * Gives typed access to the three views of a POI chip: the image, the box that contains it and the
 * name. A concrete subclass passes these views to the protected constructor, which stores them in
 * final fields. The static methods inflate or bind R.layout.layout_nav_poi_item through
 * DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for layout_nav_poi_item: a POI chip with its image and name.
 */
public abstract class PoiItemBindingBase extends ViewDataBinding {

  @NonNull
  public final ImageView poiImage;

  /**
   * Kept apart from poiImage, so callers can style the container and the picture separately.
   */
  @NonNull
  public final ConstraintLayout poiImageBox;

  @NonNull
  public final TextView poiName;

  /**
   * The parameter order is the contract with the subclass. Swapping two views of the same type
   * here would bind them to the wrong fields without any error.
   */
  protected PoiItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView poiImage,
      ConstraintLayout poiImageBox,
      TextView poiName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.poiImage = poiImage;
    this.poiImageBox = poiImageBox;
    this.poiName = poiName;
  }

  @NonNull
  public static PoiItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_nav_poi_item, root, attachToRoot);
  }

  @NonNull
  public static PoiItemBindingBase inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false.
    return DataBindingUtil.inflate(inflater, R.layout.layout_nav_poi_item, null, false);
  }

  @NonNull
  public static PoiItemBindingBase bind(@NonNull View view) {
    // Reuses a binding already stored on the view, or creates one.
    return DataBindingUtil.bind(view);
  }
}
