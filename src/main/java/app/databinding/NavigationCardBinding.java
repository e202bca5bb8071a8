/*
 * Abstract binding that exposes a card's button, two icons, container, title and divider as final
 * fields. It also holds two bindable variables, a SavedLocationsFragment and a PlacesViewModel.
 * Their setters are abstract, so each concrete subclass decides how a new value is stored and when
 * views rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.PlacesViewModel;

import com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment;

public abstract class NavigationCardBinding extends ViewDataBinding {
    public final Button actionButton;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final ConstraintLayout rootContainer;

    public final TextView titleText;

    public final View divider;

    @Bindable
    protected SavedLocationsFragment savedLocation;

    @Bindable
    protected PlacesViewModel viewModel;

    /**
     * The views are stored in parameter order, and _localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected NavigationCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button actionButton, ImageView leftIcon, ImageView rightIcon,
            ConstraintLayout rootContainer, TextView titleText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.rootContainer = rootContainer;
        this.titleText = titleText;
        this.divider = divider;
    }

    /**
     * Implemented by each concrete subclass.
     */
    public abstract void setSavedLocation(SavedLocationsFragment savedLocation);

    public abstract void setViewModel(PlacesViewModel viewModel);
}
