/*
 * Abstract data-binding holder for list_item_search_result. It keeps three TextViews in public
 * final fields set by the protected constructor, plus a @Bindable view model the layout can read.
 * The setter is abstract and the getter returns the protected mViewModel field, so the value seen
 * is whatever a subclass last stored. The static helpers create instances through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.SearchIconViewModel;
import com.rena.galletor.reprime.R;

/**
 * Binding for list_item_search_result: one place search result with its distance.
 */
public abstract class SearchResultItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView distanceText;

  @Bindable
  @Nullable
  protected SearchIconViewModel mViewModel;

  /**
   * All three view arguments are TextViews, so passing them in another order compiles but puts
   * title, subtitle and distance in the wrong fields.
   */
  protected SearchResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText,
      TextView subtitleText,
      TextView distanceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.distanceText = distanceText;
  }

  public abstract void setViewModel(@Nullable SearchIconViewModel viewModel);

  @Nullable
  public SearchIconViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a parent and attachToRoot false, the row gets layout params from the parent but is not
    // added to it, as a RecyclerView item must be.
    return DataBindingUtil.inflate(inflater, R.layout.list_item_search_result, root, attachToRoot);
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.list_item_search_result, null, false);
  }

  @NonNull
  public static SearchResultItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
