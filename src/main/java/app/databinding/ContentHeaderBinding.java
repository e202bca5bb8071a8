package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the golden bar that heads the bottom sheets (a plain included layout).
 */
public final class ContentHeaderBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  private ContentHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHeaderBinding bind(@NonNull View rootView) {
    return new ContentHeaderBinding(rootView);
  }
}
