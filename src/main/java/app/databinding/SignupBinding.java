/*
 * Exposes the sign-up form's views as final fields set once in the constructor: text inputs, their
 * error labels, a privacy checkbox, two buttons and layout guidelines. toolbarBinding is a nested
 * binding for an included layout, so its own views are reached through it. The inflate helpers
 * inflate fragment_signup into an optional parent with the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

public abstract class SignupBinding extends ViewDataBinding {

  public final Button btnCreateAccount;

  public final EditText dateOfBirthInput;

  public final EditText emailInput;

  public final EditText firstNameInput;

  public final EditText lastNameInput;

  public final EditText codeInput;

  public final EditText phoneInput;

  public final Guideline guideline14;

  public final Guideline guideline2;

  public final Guideline guidelineEnd;

  public final Guideline guidelineLeft;

  public final Guideline guidelineStart;

  public final Guideline guidelineTop;

  public final ImageView calendarIcon;

  public final CheckBox privacyCheckBox;

  public final TextView privacyText;

  public final Button nextButton;

  /**
   * This is a binding, not a view. SignupBindingImpl fills it from slot 1, where the
   * signup_toolbar_view include is mapped.
   */
  public final ConsentFooterBinding toolbarBinding;

  public final TextView dobErrorText;

  public final TextView emailErrorText;

  public final TextView firstNameErrorText;

  public final TextView lastNameErrorText;

  public final TextView mobileErrorText;

  /**
   * Arguments are assigned by position, so their order must match the casts in SignupBindingImpl.
   * Swapping two EditText arguments would still compile but would cross the fields.
   */
  protected SignupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCreateAccount, EditText dateOfBirthInput, EditText emailInput,
      EditText firstNameInput, EditText lastNameInput, EditText codeInput, EditText phoneInput,
      Guideline guideline14, Guideline guideline2, Guideline guidelineEnd, Guideline guidelineLeft,
      Guideline guidelineStart, Guideline guidelineTop, ImageView calendarIcon,
      CheckBox privacyCheckBox, TextView privacyText, Button nextButton,
      ConsentFooterBinding toolbarBinding, TextView dobErrorText, TextView emailErrorText,
      TextView firstNameErrorText, TextView lastNameErrorText, TextView mobileErrorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateAccount = btnCreateAccount;
    this.dateOfBirthInput = dateOfBirthInput;
    this.emailInput = emailInput;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.codeInput = codeInput;
    this.phoneInput = phoneInput;
    this.guideline14 = guideline14;
    this.guideline2 = guideline2;
    this.guidelineEnd = guidelineEnd;
    this.guidelineLeft = guidelineLeft;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.calendarIcon = calendarIcon;
    this.privacyCheckBox = privacyCheckBox;
    this.privacyText = privacyText;
    this.nextButton = nextButton;
    this.toolbarBinding = toolbarBinding;
    this.dobErrorText = dobErrorText;
    this.emailErrorText = emailErrorText;
    this.firstNameErrorText = firstNameErrorText;
    this.lastNameErrorText = lastNameErrorText;
    this.mobileErrorText = mobileErrorText;
  }

  /**
   * The parent may be null. With attachToRoot true the inflated view is added to it. With false,
   * the parent only supplies layout parameters.
   */
  public static SignupBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignupBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // fragment_signup is the layout inflated here, and the cast to SignupBinding depends on it.
    return ViewDataBinding.<SignupBinding>inflateInternal(inflater, R.layout.fragment_signup, root, attachToRoot, component);
  }
}
