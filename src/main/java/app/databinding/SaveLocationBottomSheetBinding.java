/*
 * Abstract binding for a bottom sheet with buttons, an edit field, texts and guidelines, exposing
 * a NavigationHomeFragment and a RoutePlanViewModel as bindable variables. A generated subclass
 * supplies the views to the constructor and implements the two abstract setters that store these
 * variables and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.RoutePlanViewModel;

import com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment;

public abstract class SaveLocationBottomSheetBinding extends ViewDataBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final View divider;
    public final ImageView imageView;
    public final EditText editText;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    public final Guideline topGuideline;
    public final Guideline middleGuideline;
    public final Guideline bottomGuideline;
    @Bindable
    protected NavigationHomeFragment navigationFragment;
    @Bindable
    protected RoutePlanViewModel viewModel;

    /**
     * Parameter order differs from field order: divider comes last, after the three guidelines. A
     * subclass must pass views in exactly this order, or views of the same type, such as the
     * guidelines or the text views, end up in the wrong fields without any error.
     */
    protected SaveLocationBottomSheetBinding(Object bindingComponent, View view, int localFieldCount,
        Button firstButton, Button secondButton, ImageView imageView, EditText editText,
        ConstraintLayout rootLayout, TextView titleText, TextView subtitleText, TextView captionText,
        Guideline topGuideline, Guideline middleGuideline, Guideline bottomGuideline, View divider) {
        super(bindingComponent, view, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.imageView = imageView;
        this.editText = editText;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.topGuideline = topGuideline;
        this.middleGuideline = middleGuideline;
        this.bottomGuideline = bottomGuideline;
        this.divider = divider;
    }

    /**
     * Subclasses must store the fragment and request a rebind so the layout picks it up.
     */
    public abstract void setFragment(NavigationHomeFragment fragment);

    public abstract void setViewModel(RoutePlanViewModel viewModel);
}
