/*
 * Abstract holder for a category row that pairs a title with a nested RecyclerView of points of
 * interest. Concrete subclasses supply the two views, and the static methods inflate or bind the
 * layout through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;

/**
 * Binding for category_savedlocation_parent_recyclerview: a POI category title with its POI list.
 */
public abstract class CategoryItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final RecyclerView poiRecycler;

  /**
   * The local field count comes from the subclass. The subclass for this layout passes 0 because
   * it observes nothing.
   */
  protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryTitle,
      RecyclerView poiRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryTitle = categoryTitle;
    this.poiRecycler = poiRecycler;
  }

  /**
   * When attachToRoot is false, root only supplies layout params and the caller attaches the row.
   */
  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.category_savedlocation_parent_recyclerview, root, attachToRoot);
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.category_savedlocation_parent_recyclerview, null, false);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
