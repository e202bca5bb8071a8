/*
 * Declares typed references to the views of the root navigation layout and to the
 * NavigationRootFragment those views report to. The protected constructor stores each view handed
 * in by a subclass. NavigationRootBindingImpl is such a subclass and fills the fields from the
 * slots of its mapped view array. Callers set the fragment through setNavigationRootFragment,
 * whose implementation records it and schedules a rebind that attaches the click listeners, so
 * clicks reach the fragment only after it is set. The only inflate entry point creates a detached
 * view tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment;

public abstract class FragmentRootNavigationBinding extends ViewDataBinding {
  @Bindable
  protected NavigationRootFragment mNavigationRootFragment;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout connectionStatus;

  @NonNull
  public final ImageView connectionStatus2;

  @NonNull
  public final ImageView connectionStatusImage;

  @NonNull
  public final TextView connectionStatusText;

  @NonNull
  public final AppCompatImageView navigationIcon;

  @NonNull
  public final Guideline guideline96;

  @NonNull
  public final Guideline guideline97;

  @NonNull
  public final Guideline guideline98;

  /**
   * metadataSender is a nested binding for an included layout rather than a view;
   * NavigationRootBindingImpl passes it from slot 5 of its mapped array.
   */
  @NonNull
  public final NavigationRootBinding metadataSender;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final FragmentContainerView navigationFragment;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView weatherText;

  @NonNull
  public final LinearLayout weatherViewContainer;

  @NonNull
  public final LinearLayout bannerView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageView disconnectedIndicator;

  @NonNull
  public final FrameLayout fragmentBottom;

  @NonNull
  public final FrameLayout fragmentBottomContainer;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final LinearLayout navigationPanel;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView routeValueText;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * Each parameter is stored in the field of the same name. This order is the one a subclass call
   * must follow, and it differs from slot numbers: leftContainer comes first but is slot 2 in
   * NavigationRootBindingImpl.
   */
  protected FragmentRootNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout leftContainer, LinearLayout connectionStatus, ImageView connectionStatus2,
      ImageView connectionStatusImage, TextView connectionStatusText,
      AppCompatImageView navigationIcon, Guideline guideline96, Guideline guideline97,
      Guideline guideline98, NavigationRootBinding metadataSender, TextView subtitleText,
      LinearLayout topContainer, FragmentContainerView navHostFragment,
      FragmentContainerView navigationFragment, ImageView weatherIcon, TextView weatherText,
      LinearLayout weatherViewContainer, LinearLayout bannerView, LinearLayout bottomContainer, ImageView disconnectedIndicator, FrameLayout fragmentBottom, FrameLayout fragmentBottomContainer, Guideline guidelineEnd, LinearLayout navigationPanel, LinearLayout rightContainer, TextView routeValueText, LinearLayout statusLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftContainer = leftContainer;
    this.connectionStatus = connectionStatus;
    this.connectionStatus2 = connectionStatus2;
    this.connectionStatusImage = connectionStatusImage;
    this.connectionStatusText = connectionStatusText;
    this.navigationIcon = navigationIcon;
    this.guideline96 = guideline96;
    this.guideline97 = guideline97;
    this.guideline98 = guideline98;
    this.metadataSender = metadataSender;
    this.subtitleText = subtitleText;
    this.topContainer = topContainer;
    this.navHostFragment = navHostFragment;
    this.navigationFragment = navigationFragment;
    this.weatherIcon = weatherIcon;
    this.weatherText = weatherText;
    this.weatherViewContainer = weatherViewContainer;
    this.bannerView = bannerView;
    this.bottomContainer = bottomContainer;
    this.disconnectedIndicator = disconnectedIndicator;
    this.fragmentBottom = fragmentBottom;
    this.fragmentBottomContainer = fragmentBottomContainer;
    this.guidelineEnd = guidelineEnd;
    this.navigationPanel = navigationPanel;
    this.rightContainer = rightContainer;
    this.routeValueText = routeValueText;
    this.statusLayout = statusLayout;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a parent itself.
   */
  @NonNull
  public static FragmentRootNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRootNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses the layout id R.layout.fragment_root_navigation with a null parent; component may be
    // null.
    return ViewDataBinding.<FragmentRootNavigationBinding>inflateInternal(inflater, R.layout.fragment_root_navigation, null, false, component);
  }

  /**
   * NavigationRootBindingImpl implements this by storing the fragment, setting dirty bit 0x2 and
   * requesting a rebind. Passing null removes the four click listeners on the next bind.
   */
  public abstract void setNavigationRootFragment(@Nullable NavigationRootFragment navigationRootFragment);
}
