/*
 * Binds the route screen's saved-location sheet layout and exposes its start and stop controls,
 * title text, container and a few other views. It also declares two layout variables: a
 * RouteFragment and a RouteViewModel. Callers set both through the abstract setters, which the
 * concrete subclass returned by inflate or bind implements. The getters only read the stored
 * fields. Creation goes through DataBindingUtil in the static methods below.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.RouteViewModel;
import com.galletor.reprime.ui.home.navigation.fragment.RouteFragment;
import com.rena.galletor.reprime.R;

/**
 * Binding for locationsaved_successful_bottomsheet_waypoint: the saved-location confirmation of the route screen.
 */
public abstract class HeaderViewModel extends ViewDataBinding {

  @NonNull
  public final Button startButton;

  @NonNull
  public final ImageView stopButton;

  @NonNull
  public final Guideline hglinee30;

  @NonNull
  public final ImageView imageVieww9;

  @NonNull
  public final ConstraintLayout saveSuccessContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View view20;

  @Bindable
  @Nullable
  protected RouteFragment fragment;

  @Bindable
  @Nullable
  protected RouteViewModel viewModel;

  protected HeaderViewModel(Object _bindingComponent, View _root, int _localFieldCount,
      Button startButton,
      ImageView stopButton,
      Guideline hglinee30,
      ImageView imageVieww9,
      ConstraintLayout saveSuccessContainer,
      TextView titleText,
      View view20) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startButton = startButton;
    this.stopButton = stopButton;
    this.hglinee30 = hglinee30;
    this.imageVieww9 = imageVieww9;
    this.saveSuccessContainer = saveSuccessContainer;
    this.titleText = titleText;
    this.view20 = view20;
  }

  /**
   * Abstract, so the concrete binding for this layout supplies the body; getFragment only returns
   * what that body stored in the field.
   */
  public abstract void setFragment(@Nullable RouteFragment fragment);

  @Nullable
  public RouteFragment getFragment() {
    return fragment;
  }

  /**
   * Same arrangement as setFragment: the subclass implements it and getViewModel reads the field
   * back.
   */
  public abstract void setViewModel(@Nullable RouteViewModel viewModel);

  @Nullable
  public RouteViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static HeaderViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.locationsaved_successful_bottomsheet_waypoint, root, attachToRoot);
  }

  @NonNull
  public static HeaderViewModel inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.locationsaved_successful_bottomsheet_waypoint, null, false);
  }

  @NonNull
  public static HeaderViewModel bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
