/*
 * Wraps the place-image layout and gives callers direct access to its single ImageView. Inflate
 * and bind delegate to DataBindingUtil, which returns the concrete subclass it maps to this
 * layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for layout_place_image: one place photo.
 */
public abstract class ItemPhotoBinding extends ViewDataBinding {

  @NonNull
  public final ImageView photo;

  protected ItemPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView photo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photo = photo;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the photo view that parent's layout
    // parameters but leaves adding it to the caller.
    return DataBindingUtil.inflate(inflater, R.layout.layout_place_image, root, attachToRoot);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_place_image, null, false);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
