/*
 * Exposes the six language radio buttons of the language layout as fields, so the screen can check
 * or query each one directly. It only stores references. DataBindingUtil inflates or binds the
 * layout and returns the concrete subclass mapped to it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

/**
 * Binding for activity_language: one radio button per app language.
 */
public abstract class LanguageBinding extends ViewDataBinding {

  @NonNull
  public final RadioButton rbEnglish;

  @NonNull
  public final RadioButton rbItalian;

  @NonNull
  public final RadioButton rbPortuguese;

  @NonNull
  public final RadioButton rbSpanish;

  @NonNull
  public final RadioButton rbGerman;

  @NonNull
  public final RadioButton rbFrench;

  /**
   * The six buttons arrive by position. Swapping two arguments of the same type would still
   * compile but would bind the wrong language to a field.
   */
  protected LanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbEnglish,
      RadioButton rbItalian,
      RadioButton rbPortuguese,
      RadioButton rbSpanish,
      RadioButton rbGerman,
      RadioButton rbFrench) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbEnglish = rbEnglish;
    this.rbItalian = rbItalian;
    this.rbPortuguese = rbPortuguese;
    this.rbSpanish = rbSpanish;
    this.rbGerman = rbGerman;
    this.rbFrench = rbFrench;
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_language, root, attachToRoot);
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_language, null, false);
  }

  @NonNull
  public static LanguageBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
