/*
 * Exposes the two text options of the metric fuel-consumption sheet: kilometres per litre and
 * litres per 100 km. A concrete binding created through DataBindingUtil passes them to the
 * constructor.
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
 * Binding for bottom_sheet_dialog_fuel_consumption_kms: the two metric fuel-consumption units.
 */
public abstract class FuelConsumptionKmsBinding extends ViewDataBinding {

  @NonNull
  public final TextView optionKmPerLitre;

  @NonNull
  public final TextView optionLitrePer100Km;

  protected FuelConsumptionKmsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView optionKmPerLitre,
      TextView optionLitrePer100Km) {
    // The count of observed fields goes to ViewDataBinding, and both options are stored unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.optionKmPerLitre = optionKmPerLitre;
    this.optionLitrePer100Km = optionLitrePer100Km;
  }

  @NonNull
  public static FuelConsumptionKmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil chooses the concrete class for this sheet layout, and root only receives the
    // view when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_dialog_fuel_consumption_kms, root, attachToRoot);
  }

  @NonNull
  public static FuelConsumptionKmsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so attaching the view is left to the caller.
    return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_dialog_fuel_consumption_kms, null, false);
  }

  @NonNull
  public static FuelConsumptionKmsBinding bind(@NonNull View view) {
    // The view must already be inflated from bottom_sheet_dialog_fuel_consumption_miles' metric
    // counterpart, bottom_sheet_dialog_fuel_consumption_kms.
    return DataBindingUtil.bind(view);
  }
}
