/*
 * Holds the root view of the optional-permissions layout and the single RecyclerView inside it, so
 * callers get the list without repeating the id lookup.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rena.galletor.reprime.R;

/**
 * View binding of fragment_optional_permissions: the list of optional permissions.
 */
public final class FragmentOptionalPermissionsBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView optionalRecyclerView;

  private FragmentOptionalPermissionsBinding(@NonNull View rootView, @NonNull RecyclerView optionalRecyclerView) {
    this.rootView = rootView;
    this.optionalRecyclerView = optionalRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionalPermissionsBinding bind(@NonNull View rootView) {
    // The list is found by its id under the given root, and the cast assumes that the view with
    // that id is a RecyclerView.
    return new FragmentOptionalPermissionsBinding(rootView,
        (RecyclerView) rootView.findViewById(R.id.optional_recyclerView));
  }
}
