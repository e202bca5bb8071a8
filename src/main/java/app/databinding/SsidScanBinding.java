/*
 * Abstract binding base for an SSID scan screen that has a camera PreviewView, an input field, a
 * button, text views and two header bindings, with a bindable SsidScanActivity that subclasses set
 * through setActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.home.navigation.activity.SsidScanActivity;

public abstract class SsidScanBinding extends ViewDataBinding {
  public final BindingUtils bindingUtils;

  public final Button connectButton;

  public final TextView titleText;

  public final TextView subtitleText;

  public final EditText ssidInput;

  public final HeaderBinding activityHeader;

  public final PreviewView previewView;

  public final TextView statusText;

  public final ActivityHeaderBinding wifiDisabled;

  @Bindable
  protected SsidScanActivity ssidActivity;

  /**
   * Several arguments land in fields with other names: button goes to connectButton, ssidEditText
   * to ssidInput, toolbar to activityHeader, and headerBinding to wifiDisabled.
   */
  protected SsidScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BindingUtils bindingUtils, Button button, TextView titleText, TextView subtitleText,
      EditText ssidEditText, HeaderBinding toolbar, PreviewView previewView,
      TextView statusText, ActivityHeaderBinding headerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindingUtils = bindingUtils;
    this.connectButton = button;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.ssidInput = ssidEditText;
    this.activityHeader = toolbar;
    this.previewView = previewView;
    this.statusText = statusText;
    this.wifiDisabled = headerBinding;
  }

  /**
   * Subclasses implement this setter and store the activity in the bindable ssidActivity field.
   */
  public abstract void setActivity(SsidScanActivity ssidActivity);
}
