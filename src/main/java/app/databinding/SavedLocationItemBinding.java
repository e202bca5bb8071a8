/*
 * Abstract data-binding holder for save_location_item, keeping its four views in public final
 * fields set once by the protected constructor. SaveLocationItemBinding fills these fields from
 * its view-id table. The static helpers go through DataBindingUtil, so callers hold this type
 * without naming the subclass.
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
 * Binding for save_location_item: one saved location with its options button.
 */
public abstract class SavedLocationItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView savedLocForClusterImg;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ImageView imgOptions;

  /**
   * The argument order matches the slots SaveLocationItemBinding casts: options-cluster image,
   * name, address, options image.
   */
  protected SavedLocationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView savedLocForClusterImg,
      TextView nameText,
      TextView addressText,
      ImageView imgOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.savedLocForClusterImg = savedLocForClusterImg;
    this.nameText = nameText;
    this.addressText = addressText;
    this.imgOptions = imgOptions;
  }

  @NonNull
  public static SavedLocationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.save_location_item, root, attachToRoot);
  }

  @NonNull
  public static SavedLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the view comes back detached and without a container's layout
    // params.
    return DataBindingUtil.inflate(inflater, R.layout.save_location_item, null, false);
  }

  @NonNull
  public static SavedLocationItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
