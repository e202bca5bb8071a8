/*
 * View binding for a four-card grid. bind looks up each card's container, image and label by id
 * and stores them, and inflate creates the layout before calling bind. The cards come as numbered
 * triples, const1, img1 and text1 through const4, img4 and text4, so a caller addresses one card
 * by its number.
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
 * View binding of four_item_card: four More cards in a grid (the two-item row hides the last two).
 */
public final class FourItemBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout const1;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView text1;

  @NonNull
  public final ConstraintLayout const2;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final TextView text2;

  @NonNull
  public final ConstraintLayout const3;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final TextView text3;

  @NonNull
  public final ConstraintLayout const4;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final TextView text4;

  /**
   * Twelve views in four groups of three. Every group follows the container, image, text order,
   * and bind passes them in that same order.
   */
  private FourItemBinding(@NonNull View rootView, ConstraintLayout const1, ImageView img1, TextView text1, ConstraintLayout const2, ImageView img2, TextView text2, ConstraintLayout const3, ImageView img3, TextView text3, ConstraintLayout const4, ImageView img4, TextView text4) {
    this.rootView = rootView;
    this.const1 = const1;
    this.img1 = img1;
    this.text1 = text1;
    this.const2 = const2;
    this.img2 = img2;
    this.text2 = text2;
    this.const3 = const3;
    this.img3 = img3;
    this.text3 = text3;
    this.const4 = const4;
    this.img4 = img4;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FourItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false lets parent supply layout params without adding the view. The addView
    // below attaches it only when asked, so it is added at most once.
    View root = inflater.inflate(R.layout.four_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching uses the same root view, so the lookups work either way.
    return bind(root);
  }

  @NonNull
  public static FourItemBinding bind(@NonNull View rootView) {
    // Each lookup searches the tree under rootView. If a view under one of these ids has another
    // type, its cast throws ClassCastException.
    return new FourItemBinding(rootView,
        (ConstraintLayout) rootView.findViewById(R.id.const_1),
        (ImageView) rootView.findViewById(R.id.img_1),
        (TextView) rootView.findViewById(R.id.text_1),
        (ConstraintLayout) rootView.findViewById(R.id.const_2),
        (ImageView) rootView.findViewById(R.id.img_2),
        (TextView) rootView.findViewById(R.id.text_2),
        (ConstraintLayout) rootView.findViewById(R.id.const_3),
        (ImageView) rootView.findViewById(R.id.img_3),
        (TextView) rootView.findViewById(R.id.text_3),
        (ConstraintLayout) rootView.findViewById(R.id.const_4),
        (ImageView) rootView.findViewById(R.id.img_4),
        (TextView) rootView.findViewById(R.id.text_4));
  }
}
