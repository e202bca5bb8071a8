/*
 * Declares the typed view fields and the fragment variable for the voice-search panel of
 * layout_speech_to_text. A concrete subclass hands the four views to the protected constructor,
 * which stores them in final fields, and must implement setFragment. getFragment returns whatever
 * mFragment holds, which is null until something stores a fragment there. The static inflate and
 * bind methods reach the layout through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.home.navigation.fragment.SearchFragment;
import com.rena.galletor.reprime.R;

/**
 * Binding for layout_speech_to_text: the voice-search panel: its status, the recognised text and the error.
 */
public abstract class LocationSearchBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout speechContainer;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView recognizedText;

  @NonNull
  public final TextView errorText;

  @Bindable
  @Nullable
  protected SearchFragment mFragment;

  protected LocationSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout speechContainer,
      TextView statusText,
      TextView recognizedText,
      TextView errorText) {
    // _localFieldCount is passed through to ViewDataBinding as the number of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.speechContainer = speechContainer;
    this.statusText = statusText;
    this.recognizedText = recognizedText;
    this.errorText = errorText;
  }

  /**
   * Abstract, so each concrete binding for this layout decides how a new fragment is stored and
   * rebound.
   */
  public abstract void setFragment(@Nullable SearchFragment fragment);

  @Nullable
  public SearchFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static LocationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_speech_to_text, root, attachToRoot);
  }

  @NonNull
  public static LocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return DataBindingUtil.inflate(inflater, R.layout.layout_speech_to_text, null, false);
  }

  @NonNull
  public static LocationSearchBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
