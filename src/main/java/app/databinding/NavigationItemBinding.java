/*
 * Abstract binding for an item row with a button, a container, a guideline, an icon, a title and a
 * divider as final views. It holds one bindable ManageDevicesFragment variable named item. Its
 * setter is abstract, so the concrete subclass controls storage and rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.home.navigation.fragment.ManageDevicesFragment;

public abstract class NavigationItemBinding extends ViewDataBinding {
    public final Button actionButton;

    public final ConstraintLayout rootContainer;

    public final Guideline guideline;

    public final ImageView iconImage;

    public final TextView titleText;

    public final View divider;

    @Bindable
    protected ManageDevicesFragment item;

    /**
     * Each view argument is assigned unchanged to the matching field.
     */
    protected NavigationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button actionButton, ConstraintLayout rootContainer, Guideline guideline,
            ImageView iconImage, TextView titleText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.rootContainer = rootContainer;
        this.guideline = guideline;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.divider = divider;
    }

    public abstract void setItem(ManageDevicesFragment item);
}
