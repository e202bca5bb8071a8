/*
 * Holds the views of the route settings screen: ten switches, four radio buttons in two groups,
 * labels, an image and a divider. It also carries two bindable variables, a
 * NavigationSettingsViewModel and a RouteSettingsFragment. Callers obtain an instance through
 * inflate, which inflates fragment_route_settings and casts the result to this type, and then
 * supply data through the two abstract setters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.NavigationSettingsViewModel;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.RouteSettingsFragment;

/**
 * Binding for the views of fragment_route_settings.xml.
 */
public abstract class RouteSettingsBinding2 extends ViewDataBinding {

    /**
     * Public final view references, assigned once in the constructor for callers to read directly.
     */
    public final ImageView imageView;
    public final SwitchCompat switchFirst;
    public final SwitchCompat switchSecond;
    public final SwitchCompat switchThird;
    public final SwitchCompat switchFourth;
    public final SwitchCompat switchFifth;
    public final TextView labelFirst;
    public final RadioButton radioFirst;
    public final RadioButton radioSecond;
    public final RadioButton radioThird;
    public final RadioButton radioFourth;
    public final RadioGroup radioGroupFirst;
    public final RadioGroup radioGroupSecond;
    public final SwitchCompat switchSixth;
    public final TextView labelSecond;
    public final ConstraintLayout containerLayout;
    public final TextView labelThird;
    public final SwitchCompat switchSeventh;
    public final SwitchCompat switchEighth;
    public final SwitchCompat switchNinth;
    public final TextView labelFourth;
    public final SwitchCompat switchTenth;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    public final View dividerView;
    /**
     * Both variables are protected and bindable; they are meant to be supplied only through
     * setViewModel and setFragment.
     */
    @Bindable
    protected NavigationSettingsViewModel viewModel;
    @Bindable
    protected RouteSettingsFragment fragment;

    /**
     * Parameters are positional and many neighbours share a type; for example, five SwitchCompat
     * parameters follow imageView. A misordered call binds the wrong widget without a compile
     * error.
     */
    protected RouteSettingsBinding2(Object bindingComponent, View root, int localFieldCount,
                                    ImageView imageView, SwitchCompat switchFirst, SwitchCompat switchSecond, SwitchCompat switchThird, SwitchCompat switchFourth, SwitchCompat switchFifth,
                                    TextView labelFirst, RadioButton radioFirst, RadioButton radioSecond, RadioButton radioThird, RadioButton radioFourth,
                                    RadioGroup radioGroupFirst, RadioGroup radioGroupSecond, SwitchCompat switchSixth, TextView labelSecond,
                                    ConstraintLayout containerLayout, TextView labelThird, SwitchCompat switchSeventh, SwitchCompat switchEighth, SwitchCompat switchNinth,
                                    TextView labelFourth, SwitchCompat switchTenth, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.switchThird = switchThird;
        this.switchFourth = switchFourth;
        this.switchFifth = switchFifth;
        this.labelFirst = labelFirst;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioThird = radioThird;
        this.radioFourth = radioFourth;
        this.radioGroupFirst = radioGroupFirst;
        this.radioGroupSecond = radioGroupSecond;
        this.switchSixth = switchSixth;
        this.labelSecond = labelSecond;
        this.containerLayout = containerLayout;
        this.labelThird = labelThird;
        this.switchSeventh = switchSeventh;
        this.switchEighth = switchEighth;
        this.switchNinth = switchNinth;
        this.labelFourth = labelFourth;
        this.switchTenth = switchTenth;
        this.dividerView = dividerView;
    }

    /**
     * Uses the process-wide default binding component from DataBindingUtil.
     */
    public static RouteSettingsBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RouteSettingsBinding2 inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and attachToParent false, so the root is returned unattached and
        // the caller must add it to a container. The cast holds only while the layout resource
        // maps to a subclass of this type.
        return (RouteSettingsBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_route_settings, null, false, bindingComponent);
    }

    /**
     * Abstract here; a concrete subclass decides how the view model is stored and when views are
     * refreshed.
     */
    public abstract void setViewModel(NavigationSettingsViewModel viewModel);

    /**
     * Same contract as setViewModel, for the fragment variable.
     */
    public abstract void setFragment(RouteSettingsFragment fragment);
}
