/*
 * Declares the typed parts of the quick-access POI picker: a nested binding for the navigation
 * content and two lists, one of chosen POIs and one of all POIs. It also declares two bindable
 * variables, a RePoiFragment and a PoiViewModel. A concrete subclass passes in the views and
 * implements both setters. The getters return whatever the protected fields hold, which is null
 * until they are set. The static inflate and bind methods go through DataBindingUtil with
 * R.layout.re_poi_layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galletor.reprime.ui.home.navigation.fragment.RePoiFragment;
import com.rena.galletor.reprime.R;
import app.viewmodel.PoiViewModel;

/**
 * Binding for re_poi_layout: the quick-access POI picker: the chosen POIs and all POI categories.
 */
public abstract class RePoiBinding extends ViewDataBinding {

  /**
   * The binding of a nested layout, so its own views are reached through this object rather than
   * as direct fields here.
   */
  @NonNull
  public final NavigationContentBinding navigationContent;

  @NonNull
  public final RecyclerView quickAccessPoiList;

  @NonNull
  public final RecyclerView poiList;

  @Bindable
  @Nullable
  protected RePoiFragment mFragment;

  @Bindable
  @Nullable
  protected PoiViewModel mViewModel;

  protected RePoiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NavigationContentBinding navigationContent,
      RecyclerView quickAccessPoiList,
      RecyclerView poiList) {
    // _localFieldCount goes to ViewDataBinding as the number of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationContent = navigationContent;
    this.quickAccessPoiList = quickAccessPoiList;
    this.poiList = poiList;
  }

  /**
   * Abstract, so each concrete binding decides how storing a fragment leads to a rebind.
   */
  public abstract void setFragment(@Nullable RePoiFragment fragment);

  @Nullable
  public RePoiFragment getFragment() {
    return mFragment;
  }

  /**
   * Abstract in the same way as setFragment. getViewModel reads the field that an implementation
   * stores into.
   */
  public abstract void setViewModel(@Nullable PoiViewModel viewModel);

  @Nullable
  public PoiViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RePoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.re_poi_layout, root, attachToRoot);
  }

  @NonNull
  public static RePoiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return DataBindingUtil.inflate(inflater, R.layout.re_poi_layout, null, false);
  }

  @NonNull
  public static RePoiBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
