/*
 * Abstract binding for fragment_category that holds the layout's single RecyclerView; a concrete
 * subclass pulls that view from the tree and passes it up through the constructor. The static
 * helpers inflate or bind through DataBindingUtil and return the result typed as this base.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;

/**
 * Binding for fragment_category: one list of POI categories.
 */
public abstract class RecyclerBindingBase extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  protected RecyclerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    // The local field count is passed straight to ViewDataBinding, which sizes its slots for
    // observed fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RecyclerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_category, root, attachToRoot);
  }

  @NonNull
  public static RecyclerBindingBase inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_category, null, false);
  }

  @NonNull
  public static RecyclerBindingBase bind(@NonNull View view) {
    // Returns the binding for a view already inflated from this layout.
    return DataBindingUtil.bind(view);
  }
}
