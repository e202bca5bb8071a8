package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the auth-complete view included in the Wi-Fi screens (a plain included layout).
 */
public final class BindingUtils implements ViewBinding {

  @NonNull
  private final View rootView;

  private BindingUtils(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BindingUtils bind(@NonNull View rootView) {
    return new BindingUtils(rootView);
  }
}
