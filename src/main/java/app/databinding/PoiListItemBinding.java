/*
 * Declares the ten typed views of one POI search-list row. A concrete subclass such as
 * PoiListItemBinding2 supplies them to the protected constructor, which stores each one in a final
 * public field. Callers fill the row through these fields. The static inflate and bind methods go
 * through DataBindingUtil with R.layout.poi_list_item.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for poi_list_item: one POI of a search list: photo, name, type, opening, rating and distance.
 */
public abstract class PoiListItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView poiImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView openText;

  /**
   * A plain View rather than a TextView. It is only a marker shown next to openText.
   */
  @NonNull
  public final View openDot;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView userRatingsText;

  @NonNull
  public final TextView distanceText;

  /**
   * The only child besides poiImage that is typed as ImageView.
   */
  @NonNull
  public final ImageView icSaveImg;

  /**
   * The order of these parameters must match the order of the arguments in the subclass's super
   * call. Several share the TextView type, so a swap compiles and silently binds the wrong text
   * field.
   */
  protected PoiListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView poiImage,
      TextView nameText,
      TextView typeText,
      TextView openText,
      View openDot,
      TextView ratingText,
      RatingBar ratingBar,
      TextView userRatingsText,
      TextView distanceText,
      ImageView icSaveImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.poiImage = poiImage;
    this.nameText = nameText;
    this.typeText = typeText;
    this.openText = openText;
    this.openDot = openDot;
    this.ratingText = ratingText;
    this.ratingBar = ratingBar;
    this.userRatingsText = userRatingsText;
    this.distanceText = distanceText;
    this.icSaveImg = icSaveImg;
  }

  @NonNull
  public static PoiListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.poi_list_item, root, attachToRoot);
  }

  @NonNull
  public static PoiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent. The caller adds the returned root to a container.
    return DataBindingUtil.inflate(inflater, R.layout.poi_list_item, null, false);
  }

  @NonNull
  public static PoiListItemBinding bind(@NonNull View view) {
    // Reuses a binding already on the view, or creates one.
    return DataBindingUtil.bind(view);
  }
}
