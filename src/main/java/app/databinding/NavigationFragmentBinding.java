/*
 * Gives bottom-sheet code typed access to its views without lookups. The protected constructor
 * stores what a subclass passes in, while the three static factories obtain the binding from
 * DataBindingUtil rather than building it here. Callers either inflate the layout, with or without
 * a parent, or bind a view tree that was inflated elsewhere. The fields are plain views, so this
 * class binds no data itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.rena.galletor.reprime.R;

/**
 * Binding for bottomsheet_active_navigation: the active-navigation sheet: collapsed and expanded rows, stop values, recording status, the route and stop lists, and the destination weather.
 */
public abstract class NavigationFragmentBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout bottomSheet;

  /**
   * collapsedLayout and expandedLayout are typed only as View, so their children must be reached
   * through the other fields.
   */
  @NonNull
  public final View collapsedLayout;

  @NonNull
  public final View expandedLayout;

  @NonNull
  public final TextView compactTemperatureText;

  @NonNull
  public final ImageView compactWeatherIcon;

  @NonNull
  public final TextView compactWeatherPhrase;

  @NonNull
  public final TextView multiStopValueText;

  @NonNull
  public final TextView singleStopValueText;

  @NonNull
  public final TextView recordingStatusText;

  @NonNull
  public final RecyclerView routeRecyclerView;

  @NonNull
  public final RecyclerView waypointsRecyclerView;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final View weatherLayout;

  @NonNull
  public final TextView weatherPhrase;

  /**
   * Parameters follow the field declarations one for one and in the same order, so a new view
   * needs a field, a parameter and an assignment in matching positions.
   */
  protected NavigationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomSheet,
      View collapsedLayout,
      View expandedLayout,
      TextView compactTemperatureText,
      ImageView compactWeatherIcon,
      TextView compactWeatherPhrase,
      TextView multiStopValueText,
      TextView singleStopValueText,
      TextView recordingStatusText,
      RecyclerView routeRecyclerView,
      RecyclerView waypointsRecyclerView,
      TextView temperatureText,
      ImageView weatherIcon,
      View weatherLayout,
      TextView weatherPhrase) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.collapsedLayout = collapsedLayout;
    this.expandedLayout = expandedLayout;
    this.compactTemperatureText = compactTemperatureText;
    this.compactWeatherIcon = compactWeatherIcon;
    this.compactWeatherPhrase = compactWeatherPhrase;
    this.multiStopValueText = multiStopValueText;
    this.singleStopValueText = singleStopValueText;
    this.recordingStatusText = recordingStatusText;
    this.routeRecyclerView = routeRecyclerView;
    this.waypointsRecyclerView = waypointsRecyclerView;
    this.temperatureText = temperatureText;
    this.weatherIcon = weatherIcon;
    this.weatherLayout = weatherLayout;
    this.weatherPhrase = weatherPhrase;
  }

  /**
   * The generic result of DataBindingUtil.inflate takes its type from the declared return type.
   * With attachToRoot true the sheet is added to root.
   */
  @NonNull
  public static NavigationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.bottomsheet_active_navigation, root, attachToRoot);
  }

  @NonNull
  public static NavigationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller places the
    // returned root view.
    return DataBindingUtil.inflate(inflater, R.layout.bottomsheet_active_navigation, null, false);
  }

  @NonNull
  public static NavigationFragmentBinding bind(@NonNull View view) {
    // Binds a view tree inflated elsewhere; view must be the root of the
    // bottomsheet_active_navigation layout.
    return DataBindingUtil.bind(view);
  }
}
