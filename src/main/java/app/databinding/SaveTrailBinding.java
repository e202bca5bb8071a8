package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.RouteDetailViewModel;
import com.galletor.reprime.ui.home.navigation.fragment.SaveBreadcrumbTrailFragment;

/**
 * The type Save trail binding.
 */
public abstract class SaveTrailBinding extends ViewDataBinding {

    /**
     * The Save button.
     */

    @NonNull
    public final Button saveButton;

    /**
     * The Container.
     */

    @NonNull
    public final ConstraintLayout alertContainer;


    /**
     * The Start guideline.
     */

    @NonNull
    public final Guideline startGuideline;
    /**
     * The End guideline.
     */

    @NonNull
    public final Guideline endGuideline;
    /**
     * The Cancel button.
     */

    @NonNull
    public final Button cancelButton;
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
    protected SaveBreadcrumbTrailFragment mFragment;
    /**
     * The View model.
     */
    @Bindable
    protected RouteDetailViewModel viewModel;

    /**
     * Instantiates a new Save trail binding.
     *
     * @param _bindingComponent the binding component
     * @param _root             the root
     * @param _localFieldCount  the local field count
     * @param saveButton        the save button
     * @param alertContainer         the alertContainer
     * @param startGuideline    the start guideline
     * @param endGuideline      the end guideline
     * @param cancelButton      the cancel button
     * @param titleText         the title text
     * @param divider           the divider
     */
    protected SaveTrailBinding(Object _bindingComponent, View _root, int _localFieldCount, Button saveButton, ConstraintLayout alertContainer, Guideline startGuideline, Guideline endGuideline, Button cancelButton, TextView titleText, View divider) {
        // Only the widgets are set here. mFragment and viewModel stay null at this point and are
        // left to the abstract setters.
        super(_bindingComponent, _root, _localFieldCount);
        // saveButton and cancelButton are both Button, and the two guidelines share one type. Only
        // the argument order keeps each field on the intended view, and a swap still compiles.
        this.saveButton = saveButton;
        this.alertContainer = alertContainer;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.divider = divider;
    }

    /**
     * Sets fragment.
     *
     * @param fragment the fragment
     */
    public abstract void setFragment(SaveBreadcrumbTrailFragment fragment);

    /**
     * Sets view model.
     *
     * @param viewModel the view model
     */
    public abstract void setViewModel(RouteDetailViewModel viewModel);
}
