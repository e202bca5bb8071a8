/*
 * Data-binding holder for the list_myroute_item layout. The protected constructor stores the seven
 * views passed to it in public final fields. The static inflate and bind helpers hand layout
 * creation to DataBindingUtil, which returns the concrete binding built for that layout. Callers
 * reach the card, its texts and the share image through these fields.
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
 * Binding for list_myroute_item: one saved route in my routes.
 */
public abstract class RouteItemBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout routeCard;

  @NonNull
  public final TextView tripNameText;

  @NonNull
  public final TextView visibilityTag;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView actionLabel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and tells it how many observable fields the
   * layout tracks. The view arguments must arrive in the order of the fields they fill. Five are
   * TextViews, so a swap still compiles.
   */
  protected RouteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout routeCard,
      TextView tripNameText,
      TextView visibilityTag,
      TextView descriptionText,
      TextView dateText,
      ImageView shareButton,
      TextView actionLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.routeCard = routeCard;
    this.tripNameText = tripNameText;
    this.visibilityTag = visibilityTag;
    this.descriptionText = descriptionText;
    this.dateText = dateText;
    this.shareButton = shareButton;
    this.actionLabel = actionLabel;
  }

  @NonNull
  public static RouteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.list_myroute_item, root, attachToRoot);
  }

  @NonNull
  public static RouteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from a
    // container. Use the three-argument form when a ViewGroup parent is at hand.
    return DataBindingUtil.inflate(inflater, R.layout.list_myroute_item, null, false);
  }

  @NonNull
  public static RouteItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
