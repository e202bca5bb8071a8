/*
 * Holds direct references to the views of a route layout (start and stop buttons, a title, three
 * guidelines and a divider inside a constraint container) plus two bindable variables: a
 * saved-locations fragment and a places view model. A concrete subclass resolves the views and
 * passes them to the constructor. It also implements the two setters, which decide how assigning a
 * variable feeds into the binding's rebind cycle.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.viewmodel.PlacesViewModel;

public abstract class AbstractRouteBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.Button startButton;
    public final android.widget.Button stopButton;
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final android.widget.TextView titleText;
    public final androidx.constraintlayout.widget.Guideline guidelineTop;
    public final androidx.constraintlayout.widget.Guideline guidelineMiddle;
    public final androidx.constraintlayout.widget.Guideline guidelineBottom;
    public final android.view.View dividerView;

    // variables
    @Bindable
    protected com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment fragment;
    @Bindable
    protected PlacesViewModel viewModel;

    protected AbstractRouteBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , android.widget.Button startButton
        , android.widget.Button stopButton
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.TextView titleText
        , androidx.constraintlayout.widget.Guideline guidelineTop
        , androidx.constraintlayout.widget.Guideline guidelineMiddle
        , androidx.constraintlayout.widget.Guideline guidelineBottom
        , android.view.View dividerView
    ) {
        // The base class keeps the root view and reserves localFieldCount slots for observed
        // fields before any view reference is stored here.
        super(bindingComponent, root, localFieldCount);
        this.startButton = startButton;
        this.stopButton = stopButton;
        this.container = container;
        this.titleText = titleText;
        this.guidelineTop = guidelineTop;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineBottom = guidelineBottom;
        this.dividerView = dividerView;
    }
    public abstract void setFragment(@Nullable com.galletor.reprime.ui.home.navigation.fragment.SavedLocationsFragment fragment);
    public abstract void setViewModel(@Nullable PlacesViewModel viewModel);

}
