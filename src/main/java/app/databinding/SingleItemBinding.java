/*
 * View binding for single_item_card, with no data-binding machinery. bind looks each of three
 * child views up by id once and keeps them in public final fields. inflate creates the layout and
 * then calls bind, so both paths yield the same kind of holder, with getRoot returning the
 * inflated root.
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
import androidx.viewbinding.ViewBinding;

import com.rena.galletor.reprime.R;

/**
 * View binding of single_item_card: one More card.
 */
public final class SingleItemBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout const1;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView text1;

  private SingleItemBinding(@NonNull View rootView, ConstraintLayout const1, ImageView img1, TextView text1) {
    this.rootView = rootView;
    this.const1 = const1;
    this.img1 = img1;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false even when attaching, so the view still gets the parent's layout
    // params. It is then added by addView, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.single_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleItemBinding bind(@NonNull View rootView) {
    return new SingleItemBinding(rootView,
        (ConstraintLayout) rootView.findViewById(R.id.const_1),
        (ImageView) rootView.findViewById(R.id.img_1),
        (TextView) rootView.findViewById(R.id.text_1));
  }
}
