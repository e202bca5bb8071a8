/*
 * Abstract binding for one infotainment device row. It keeps the name, status text, device image,
 * options button and two guidelines, plus a bindable InfotainmentDeviceFragment that the concrete
 * subclass fills through setFragment. The static methods inflate layout_infotainment_device or
 * bind an existing view through DataBindingUtil.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.home.navigation.fragment.InfotainmentDeviceFragment;
import com.rena.galletor.reprime.R;

/**
 * Binding for layout_infotainment_device: one device row with its status icon, name and options button.
 */
public abstract class DeviceItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView nameText;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final Button optionsButton;

  @NonNull
  public final TextView statusText;

  /**
   * Null until the subclass's setFragment stores a value. getFragment returns it unchanged.
   */
  @Bindable
  @Nullable
  protected InfotainmentDeviceFragment fragment;

  /**
   * Arguments must come in this exact order. nameText and statusText are both TextView and the two
   * guidelines share a type, so a swapped pair would compile and assign the wrong view.
   */
  protected DeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText,
      Guideline guideline4,
      Guideline guideline5,
      ImageView deviceImage,
      Button optionsButton,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.deviceImage = deviceImage;
    this.optionsButton = optionsButton;
    this.statusText = statusText;
  }

  public abstract void setFragment(@Nullable InfotainmentDeviceFragment fragment);

  @Nullable
  public InfotainmentDeviceFragment getFragment() {
    return fragment;
  }

  /**
   * When attachToRoot is false, root only supplies layout params and the caller attaches the row.
   */
  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_infotainment_device, root, attachToRoot);
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_infotainment_device, null, false);
  }

  /**
   * Wraps a row view that is already inflated instead of creating a new one.
   */
  @NonNull
  public static DeviceItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
