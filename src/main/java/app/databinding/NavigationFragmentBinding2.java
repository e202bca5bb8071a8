/*
 * Typed holder for the lock-screen layout's views, with static factories that create it. The two
 * inflate overloads and bind are the entry points. Each passes R.layout.layout_lock_navigation, or
 * an already inflated view, to DataBindingUtil. DataBindingUtil resolves the concrete binding
 * registered for that layout and returns it cast to this abstract type. Callers then reach the
 * slider, thumb, texts and overlay views through the final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.slider.Slider;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.rena.galletor.reprime.R;

/**
 * Binding for layout_lock_navigation: the ride lock screen: its message, banner and overlay, and the swipe-to-unlock slider with its thumb.
 */
public abstract class NavigationFragmentBinding2 extends ViewDataBinding {

  @NonNull
  public final TextView unlockText;

  @NonNull
  public final View unlockTouchArea;

  @NonNull
  public final Slider unlockSlider;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View swipeThumb;

  @NonNull
  public final View lockScreenContainer;

  @NonNull
  public final View lockOverlay;

  @NonNull
  public final View lockBanner;

  protected NavigationFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView unlockText,
      View unlockTouchArea,
      Slider unlockSlider,
      TextView messageText,
      View swipeThumb,
      View lockScreenContainer,
      View lockOverlay,
      View lockBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.unlockText = unlockText;
    this.unlockTouchArea = unlockTouchArea;
    this.unlockSlider = unlockSlider;
    this.messageText = messageText;
    this.swipeThumb = swipeThumb;
    this.lockScreenContainer = lockScreenContainer;
    this.lockOverlay = lockOverlay;
    this.lockBanner = lockBanner;
  }

  /**
   * When root is non-null, root supplies layout params for the inflated view. When attachToRoot is
   * also true, the inflated view is added to root as a child.
   */
  @NonNull
  public static NavigationFragmentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_lock_navigation, root, attachToRoot);
  }

  @NonNull
  public static NavigationFragmentBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params on the XML root are not resolved, and the caller must
    // attach the returned root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.layout_lock_navigation, null, false);
  }

  @NonNull
  public static NavigationFragmentBinding2 bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
