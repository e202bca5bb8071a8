/*
 * Declares a holder of direct view references for a form-style layout of editable text fields with
 * save and cancel buttons, bound to a NavigationRootFragment. A concrete subclass finds the views,
 * passes them to the constructor and implements setFragment.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment;

public abstract class NavigationRootBinding extends ViewDataBinding {

  public final EditText nameEditText;

  public final Button saveButton;

  public final Button cancelButton;

  public final ImageView clearImage;

  public final ConstraintLayout container;

  public final EditText firstFieldText;

  public final EditText secondFieldText;

  public final EditText thirdFieldText;

  public final EditText fourthFieldText;

  /**
   * Stays null until setFragment is called. Anything reading it before then sees null.
   */
  @Bindable
  protected NavigationRootFragment fragment;

  /**
   * Five arguments are EditText, so their position alone decides which view lands in nameEditText
   * and which in firstFieldText through fourthFieldText. A swapped pair compiles without error.
   */
  protected NavigationRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText nameEditText, Button saveButton, Button cancelButton, ImageView clearImage,
      ConstraintLayout container, EditText firstFieldText, EditText secondFieldText,
      EditText thirdFieldText, EditText fourthFieldText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameEditText = nameEditText;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.clearImage = clearImage;
    this.container = container;
    this.firstFieldText = firstFieldText;
    this.secondFieldText = secondFieldText;
    this.thirdFieldText = thirdFieldText;
    this.fourthFieldText = fourthFieldText;
  }

  public abstract void setFragment(@Nullable NavigationRootFragment fragment);

}
