/*
 * Exposes the two text options of the imperial fuel-consumption sheet: UK and US miles per gallon.
 * A concrete binding made by DataBindingUtil supplies them to the constructor.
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

import com.rena.galletor.reprime.R;

/**
 * Binding for bottom_sheet_dialog_fuel_consumption_miles: the two imperial fuel-consumption units.
 */
public abstract class FuelConsumptionMilesBinding extends ViewDataBinding {

  @NonNull
  public final TextView optionMpgUk;

  @NonNull
  public final TextView optionMpgUs;

  protected FuelConsumptionMilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView optionMpgUk,
      TextView optionMpgUs) {
    // The observed-field count goes to the superclass, and each option is kept in its own field.
    super(_bindingComponent, _root, _localFieldCount);
    this.optionMpgUk = optionMpgUk;
    this.optionMpgUs = optionMpgUs;
  }

  @NonNull
  public static FuelConsumptionMilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflate resolves the concrete binding for bottom_sheet_dialog_fuel_consumption_miles, adding
    // the view to root only when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_dialog_fuel_consumption_miles, root, attachToRoot);
  }

  @NonNull
  public static FuelConsumptionMilesBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is returned without a parent for the caller to place.
    return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_dialog_fuel_consumption_miles, null, false);
  }

  @NonNull
  public static FuelConsumptionMilesBinding bind(@NonNull View view) {
    // Only a view inflated from the miles sheet layout can be bound here.
    return DataBindingUtil.bind(view);
  }
}
