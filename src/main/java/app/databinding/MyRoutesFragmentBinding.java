package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.home.navigation.fragment.MyRoutesFragment;

/**
 * The type My routes fragment binding.
 */
public abstract class MyRoutesFragmentBinding extends ViewDataBinding {

    /**
     * The All radio.
     */

    @NonNull
    public final AppCompatRadioButton allRadio;
    /**
     * The Draft radio.
     */

    @NonNull
    public final AppCompatRadioButton draftsRadio;
    /**
     * The Active radio.
     */

    @NonNull
    public final AppCompatRadioButton activeRadio;
    /**
     * The Others radio.
     */

    @NonNull
    public final AppCompatRadioButton longRideRadio;
    /**
     * The Done radio.
     */

    @NonNull
    public final AppCompatRadioButton weekendRadio;
    /**
     * The Archieved radio.
     */

    @NonNull
    public final AppCompatRadioButton multiDayRadio;
    /**
     * The Apply button.
     */

    @NonNull
    public final Button applyButton;
    /**
     * The Content layout.
     */

    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * The Footer layout.
     */

    @NonNull
    public final ConstraintLayout footerLayout;
    /**
     * The Count text.
     */

    @NonNull
    public final TextView countText;
    /**
     * The Date text.
     */

    @NonNull
    public final TextView dateText;
    /**
     * The Detail text.
     */

    @NonNull
    public final TextView detailText;
    /**
     * The Distance text.
     */

    @NonNull
    public final TextView distanceText;
    /**
     * The Empty text.
     */

    @NonNull
    public final TextView emptyText;

    /**
     * The Name text.
     */

    @NonNull
    public final TextView nameText;
    /**
     * The Status text.
     */

    @NonNull
    public final TextView statusText;
    /**
     * The Time text.
     */

    @NonNull
    public final TextView timeText;

    /**
     * The Title text.
     */

    @NonNull
    public final TextView titleText;


    /**
     * The End guideline.
     */

    @NonNull
    public final Guideline endGuideline;
    /**
     * The Start guideline.
     */

    @NonNull
    public final Guideline startGuideline;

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
     * The First radio.
     */

    @NonNull
    public final AppCompatRadioButton dayRideRadio;
    /**
     * The Fragment 2.
     */

    @Bindable
    protected MyRoutesFragment mFragment2;

    /**
     * Instantiates a new My routes fragment binding.
     *
     * @param _bindingComponent the binding component
     * @param _root             the root
     * @param _localFieldCount  the local field count
     * @param titleText         the title text
     * @param applyButton       the apply button
     * @param dayRideRadio        the first radio
     * @param emptyText         the empty text
     * @param contentLayout     the content layout
     * @param startGuideline    the start guideline
     * @param endGuideline      the end guideline
     * @param statusText        the status text
     * @param startIcon         the start icon
     * @param endIcon           the end icon
     * @param allRadio          the all radio
     * @param draftsRadio       the drafts radio
     * @param activeRadio       the active radio
     * @param weekendRadio         the done radio
     * @param multiDayRadio     the archived radio
     * @param countText         the count text
     * @param dateText          the date text
     * @param footerLayout      the footer layout
     * @param nameText          the name text
     * @param detailText        the detail text
     * @param timeText          the time text
     * @param distanceText      the distance text
     * @param longRideRadio        the other radio
     */
    protected MyRoutesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, Button applyButton, AppCompatRadioButton dayRideRadio, TextView emptyText, ConstraintLayout contentLayout, Guideline startGuideline, Guideline endGuideline, TextView statusText, ImageView startIcon, ImageView endIcon, AppCompatRadioButton allRadio, AppCompatRadioButton draftsRadio, AppCompatRadioButton activeRadio, AppCompatRadioButton weekendRadio, AppCompatRadioButton multiDayRadio, TextView countText, TextView dateText, ConstraintLayout footerLayout, TextView nameText, TextView detailText, TextView timeText, TextView distanceText, AppCompatRadioButton longRideRadio) {
        // The base class keeps the root view and the number of observed local fields. Every widget
        // field is final and is assigned only in this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        // The parameter order follows the callers' argument order, not the order the fields are
        // declared above. Most parameters share a type: nine TextViews, seven radio buttons, two
        // ConstraintLayouts, two Guidelines and two ImageViews. Any reorder must be made in the
        // caller at the same time. A swap still compiles and only shows up when the wrong view is
        // updated.
        this.titleText = titleText;
        this.applyButton = applyButton;
        // dayRideRadio sits apart from the other radio buttons in this list. Keep it in this
        // position when editing.
        this.dayRideRadio = dayRideRadio;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.statusText = statusText;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        // allRadio through multiDayRadio are consecutive arguments of one type, so only their
        // position tells them apart.
        this.allRadio = allRadio;
        this.draftsRadio = draftsRadio;
        this.activeRadio = activeRadio;
        this.weekendRadio = weekendRadio;
        this.multiDayRadio = multiDayRadio;
        this.countText = countText;
        this.dateText = dateText;
        this.footerLayout = footerLayout;
        this.nameText = nameText;
        this.detailText = detailText;
        this.timeText = timeText;
        this.distanceText = distanceText;
        // longRideRadio comes last in the list, although its field is declared among the other
        // radios. Inserting a parameter before it shifts every later argument.
        this.longRideRadio = longRideRadio;
    }

    /**
     * Sets fragment.
     *
     * @param fragment the fragment
     */
    public abstract void setFragment(MyRoutesFragment fragment);
}
