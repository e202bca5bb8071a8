/*
 * Abstract data-binding holder for fragment_infotainment_connection. The protected constructor
 * stores twenty-seven arguments in public final fields. Most are views; navigationContent,
 * headerBinding and activityHeaderBinding are typed by other binding classes, and authComplete by
 * BindingUtils. One @Bindable field carries the InfotainmentDeviceFragment that the layout's
 * expressions can read. Its setter is abstract and getFragment returns the field. The static
 * helpers build instances for the layout through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galletor.reprime.ui.home.navigation.fragment.InfotainmentDeviceFragment;
import com.rena.galletor.reprime.R;

/**
 * Binding for fragment_infotainment_connection: the infotainment devices, the Wi-Fi auto-connect switch and the update panel.
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {

  @NonNull
  public final BindingUtils authComplete;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final Button buttonInstall;

  @NonNull
  public final ConstraintLayout constraintDeviceUpdate;

  @NonNull
  public final NavigationContentBinding navigationContent;

  @NonNull
  public final RecyclerView deviceNotConnectedRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * guideline, guideline2 and guideline95 are ConstraintLayout Guidelines. They only position
   * other views and draw nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline95;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final IncludedHeaderBinding headerBinding;

  @NonNull
  public final ImageView imageView16;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View imageView9;

  @NonNull
  public final ConstraintLayout llProgressBar;

  @NonNull
  public final TextView navTextInfo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textOtherDevices;

  @NonNull
  public final TextView textRefresh;

  @NonNull
  public final TextView textStatusNav;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvMydevices;

  @NonNull
  public final ActivityHeaderBinding activityHeaderBinding;

  /**
   * The platform android.widget.Switch; its checked state is read and set through isChecked and
   * setChecked.
   */
  @NonNull
  public final Switch wifiSwitch;

  /**
   * The field and the setter parameter share the name fragment. getFragment returns this field,
   * which is null until a setFragment implementation stores a value.
   */
  @Bindable
  @Nullable
  protected InfotainmentDeviceFragment fragment;

  /**
   * Twenty-seven arguments, many of one type: nine TextViews, three ConstraintLayouts, three
   * Guidelines, two Buttons and two RecyclerViews. Only their order ties each view to its field,
   * and a swap compiles and binds the wrong view.
   */
  protected ViewDataBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      BindingUtils authComplete,
      Button infoButton,
      Button buttonInstall,
      ConstraintLayout constraintDeviceUpdate,
      NavigationContentBinding navigationContent,
      RecyclerView deviceNotConnectedRecyclerView,
      RecyclerView recyclerView,
      Guideline guideline,
      Guideline guideline2,
      Guideline guideline95,
      ConstraintLayout contentLayout,
      IncludedHeaderBinding headerBinding,
      ImageView imageView16,
      View imageView9,
      ConstraintLayout llProgressBar,
      TextView navTextInfo,
      ProgressBar progressBar,
      TextView textOtherDevices,
      TextView textRefresh,
      TextView textStatusNav,
      TextView textView,
      TextView textView2,
      TextView textView3,
      TextView textView4,
      TextView tvMydevices,
      ActivityHeaderBinding activityHeaderBinding,
      Switch wifiSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authComplete = authComplete;
    this.infoButton = infoButton;
    this.buttonInstall = buttonInstall;
    this.constraintDeviceUpdate = constraintDeviceUpdate;
    this.navigationContent = navigationContent;
    this.deviceNotConnectedRecyclerView = deviceNotConnectedRecyclerView;
    this.recyclerView = recyclerView;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline95 = guideline95;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.imageView16 = imageView16;
    this.imageView9 = imageView9;
    this.llProgressBar = llProgressBar;
    this.navTextInfo = navTextInfo;
    this.progressBar = progressBar;
    this.textOtherDevices = textOtherDevices;
    this.textRefresh = textRefresh;
    this.textStatusNav = textStatusNav;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvMydevices = tvMydevices;
    this.activityHeaderBinding = activityHeaderBinding;
    this.wifiSwitch = wifiSwitch;
  }

  /**
   * Abstract; an implementation has to write the protected fragment field, since getFragment reads
   * nothing else.
   */
  public abstract void setFragment(@Nullable InfotainmentDeviceFragment fragment);

  @Nullable
  public InfotainmentDeviceFragment getFragment() {
    return fragment;
  }

  @NonNull
  public static ViewDataBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When called from Fragment.onCreateView, attachToRoot must be false, because the fragment
    // manager adds the returned view itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_infotainment_connection, root, attachToRoot);
  }

  @NonNull
  public static ViewDataBindingBase inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_infotainment_connection, null, false);
  }

  @NonNull
  public static ViewDataBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
