/*
 * Holds references to the four views of one optional-permission row, each found by id once in
 * bind, so callers can set the texts and image without repeating the lookups. inflate builds the
 * row, adds it to the parent only when asked and a parent exists, and then passes the row to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rena.galletor.reprime.R;

/**
 * View binding of optional_permission_item: one row of the optional permissions list.
 */
public final class OptionalPermissionItemBinding implements ViewBinding {

  @NonNull
  private final View rootView;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView heading;
  @NonNull
  public final TextView description;
  @NonNull
  public final ImageView image;

  private OptionalPermissionItemBinding(@NonNull View rootView, @NonNull TextView title,
      @NonNull TextView heading, @NonNull TextView description, @NonNull ImageView image) {
    this.rootView = rootView;
    this.title = title;
    this.heading = heading;
    this.description = description;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view passed to bind, which for inflate is the whole inflated row.
    return rootView;
  }

  @NonNull
  public static OptionalPermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent is used for layout params without the view
    // being added yet. The add below then happens by hand, leaving a single path into bind.
    View root = inflater.inflate(R.layout.optional_permission_item, parent, false);
    // A null parent skips the add even when attachToParent is true.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionalPermissionItemBinding bind(@NonNull View rootView) {
    // The view must contain all four ids. findViewById gives null for a missing id, and the
    // constructor stores that value without a check.
    return new OptionalPermissionItemBinding(rootView,
        (TextView) rootView.findViewById(R.id.title),
        (TextView) rootView.findViewById(R.id.heading),
        (TextView) rootView.findViewById(R.id.description),
        (ImageView) rootView.findViewById(R.id.image));
  }
}
