package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment;

/**
 * The type Navigation fragment binding 4.
 */
public abstract class NavigationFragmentBinding4 extends ViewDataBinding {

    /**
     * The Action button.
     */

    @NonNull
    public final Button actionButton;

    /**
     * The Container.
     */

    @NonNull
    public final ConstraintLayout container;

    /**
     * The Guideline.
     */

    @NonNull
    public final Guideline guideline;
    /**
     * The End icon.
     */

    @NonNull
    public final ImageView endIcon;

    /**
     * The Start icon.
     */

    @NonNull
    public final ImageView startIcon;

    /**
     * The Title text.
     */

    @NonNull
    public final TextView titleText;
    /**
     * The Divider.
     */

    @NonNull
    public final View divider;

    /**
     * The Fragment.
     */

    @Bindable
    protected NavigationFragment mFragment;

    /**
     * Instantiates a new Navigation fragment binding 4.
     *
     * @param _bindingComponent the binding component
     * @param _root             the root
     * @param _localFieldCount  the local field count
     * @param actionButton      the action button
     * @param container         the container
     * @param guideline         the guideline
     * @param startIcon         the start icon
     * @param endIcon           the end icon
     * @param titleText         the title text
     * @param divider           the divider
     */
    protected NavigationFragmentBinding4(Object _bindingComponent, View _root, int _localFieldCount, Button actionButton, ConstraintLayout container, Guideline guideline, ImageView startIcon, ImageView endIcon, TextView titleText, View divider) {
        // The base class keeps the root view and the count of observed local fields. The widgets
        // below are final and are assigned only here.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.container = container;
        this.guideline = guideline;
        // startIcon and endIcon are both ImageView and are told apart only by their position. If a
        // subclass swaps these arguments, the code still compiles but each field points at the
        // other view.
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.titleText = titleText;
        this.divider = divider;
    }

    /**
     * Sets fragment.
     *
     * @param fragment the fragment
     */
    public abstract void setFragment(NavigationFragment fragment);
}
