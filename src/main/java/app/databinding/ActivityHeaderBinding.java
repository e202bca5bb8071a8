/*
 * Holds the Wi-Fi-off banner's container, close icon and settings text, given by a subclass's
 * constructor and final afterwards. The static helpers inflate or bind layout_wifi_disabled
 * through DataBindingUtil and cast the result to this class, so the binding registered for that
 * layout must extend it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for layout_wifi_disabled: the Wi-Fi-off banner.
 */
public abstract class ActivityHeaderBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout wifiOffView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView settingsButton;

  /**
   * Arguments are stored as given; each has a distinct type, so a misordered call does not
   * compile.
   */
  protected ActivityHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout wifiOffView, ImageView closeButton, TextView settingsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wifiOffView = wifiOffView;
    this.closeButton = closeButton;
    this.settingsButton = settingsButton;
  }

  @NonNull
  public static ActivityHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the views take root's layout params but are not added to it.
    return DataBindingUtil.inflate(inflater, R.layout.layout_wifi_disabled, root, attachToRoot);
  }

  @NonNull
  public static ActivityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_wifi_disabled, null, false);
  }

  @NonNull
  public static ActivityHeaderBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
