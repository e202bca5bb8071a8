/*
 * Abstract binding for the quick-access bottom sheet. It keeps the sheet layout, a swipe-up image,
 * a place image inside its box, the POI name, the quick-access title and list, and the add-button
 * label. A concrete subclass implements setFragment to store a CategoriesAndSavedLocationFragment
 * in the bindable field, which getFragment reads back. The static methods inflate
 * bottomsheet_edit_quick_access or bind an existing view through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galletor.reprime.ui.home.navigation.fragment.CategoriesAndSavedLocationFragment;
import com.rena.galletor.reprime.R;

/**
 * Binding for bottomsheet_edit_quick_access: the quick-access sheet with its list and the add button.
 */
public abstract class FragmentBindingBase extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout quickAccessLayout;

  @NonNull
  public final ImageView imageSwipeUp;

  @NonNull
  public final ImageView placeImage;

  @NonNull
  public final ConstraintLayout placeImageBox;

  @NonNull
  public final TextView poiName;

  @NonNull
  public final TextView quickAccess;

  @NonNull
  public final RecyclerView quickAccessRecyclerview;

  @NonNull
  public final TextView addButtonText;

  /**
   * Null until setFragment runs on the concrete binding.
   */
  @Bindable
  @Nullable
  protected CategoriesAndSavedLocationFragment fragment;

  /**
   * Several parameters share a type: two ImageViews, two ConstraintLayouts and three TextViews.
   * Argument order is the only guard against swapped views.
   */
  protected FragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout quickAccessLayout,
      ImageView imageSwipeUp,
      ImageView placeImage,
      ConstraintLayout placeImageBox,
      TextView poiName,
      TextView quickAccess,
      RecyclerView quickAccessRecyclerview,
      TextView addButtonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quickAccessLayout = quickAccessLayout;
    this.imageSwipeUp = imageSwipeUp;
    this.placeImage = placeImage;
    this.placeImageBox = placeImageBox;
    this.poiName = poiName;
    this.quickAccess = quickAccess;
    this.quickAccessRecyclerview = quickAccessRecyclerview;
    this.addButtonText = addButtonText;
  }

  /**
   * The concrete binding decides how the fragment reaches the views.
   */
  public abstract void setFragment(@Nullable CategoriesAndSavedLocationFragment fragment);

  @Nullable
  public CategoriesAndSavedLocationFragment getFragment() {
    return fragment;
  }

  /**
   * When attachToRoot is false, root only supplies layout params for the sheet.
   */
  @NonNull
  public static FragmentBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.bottomsheet_edit_quick_access, root, attachToRoot);
  }

  @NonNull
  public static FragmentBindingBase inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.bottomsheet_edit_quick_access, null, false);
  }

  /**
   * The view must be the root of bottomsheet_edit_quick_access for the result to be this type.
   */
  @NonNull
  public static FragmentBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
