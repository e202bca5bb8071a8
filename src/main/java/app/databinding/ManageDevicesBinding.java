/*
 * Declares the abstract binding for the device-management fragment layout: public final references
 * to its views and to the bindings of its included layouts, plus a bindable fragment variable that
 * a concrete subclass sets. inflate builds an instance from the fragment_manage_devices layout
 * through the data binding library, and callers then reach views through these fields instead of
 * looking them up by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.navigation.fragment.ManageDevicesFragment;

public abstract class ManageDevicesBinding extends ViewDataBinding {

    /**
     * Fields whose type ends in Binding hold the bindings of included layouts, so their views are
     * reached one level deeper, through that binding's own fields.
     */
    public final IncludedHeaderBinding includedHeader;

    public final Switch switchToggle;

    public final LinearLayout linearLayout;

    public final Button addButton;

    public final NavigationItemBinding includedItem;

    public final ConstraintLayout rootLayout;

    public final HeaderBinding includedTitle;

    public final RecyclerView deviceList;

    public final IncludedEmptyBinding includedEmpty;

    public final Guideline guidelineStart;

    public final Guideline guidelineCenter;

    public final Guideline guidelineEnd;

    public final ConstraintLayout contentLayout;

    public final View divider;

    public final IncludedFooterBinding includedFooter;

    public final ConstraintLayout stateLayout;

    public final NavigationPanelBinding includedSearch;

    public final ProgressBar progressBar;

    public final IncludedStatusBinding includedStatus;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView messageText;

    public final TextView actionText;

    public final TextView hintText;

    public final TextView valueText;

    public final ActivityHeaderBinding includedButton;

    @Bindable
    protected ManageDevicesFragment mFragment;

    public abstract void setFragment(ManageDevicesFragment fragment);


    /**
     * Stores each argument once; the references never change afterward. Several parameter names
     * differ from the fields they fill, such as guideline into guidelineStart, guideline2 into
     * guidelineCenter, emptyLayout into includedEmpty and toolbarLayout into includedButton, so a
     * change to the argument order must be checked against both lists.
     */
    protected ManageDevicesBinding(Object object, View root, int localFieldCount, IncludedHeaderBinding includedHeader, Switch switchToggle, LinearLayout linearLayout, Button addButton, NavigationItemBinding navigationItemBinding, ConstraintLayout rootLayout, HeaderBinding titlebarLayout, RecyclerView deviceList, IncludedEmptyBinding emptyLayout, Guideline guideline, Guideline guideline2, Guideline guidelineEnd, ConstraintLayout contentLayout, View divider, IncludedFooterBinding includedFooter, ConstraintLayout stateLayout, NavigationPanelBinding searchLayout, ProgressBar progressBar, IncludedStatusBinding statusLayout, TextView titleText, TextView subtitleText, TextView messageText, TextView actionText, TextView hintText, TextView valueText, ActivityHeaderBinding toolbarLayout) {

        // localFieldCount tells the base class how many observable fields the subclass may
        // register.
        super(object, root, localFieldCount);
        this.includedHeader = includedHeader;
        this.switchToggle = switchToggle;
        this.linearLayout = linearLayout;
        this.addButton = addButton;
        this.includedItem = navigationItemBinding;
        this.rootLayout = rootLayout;
        this.includedTitle = titlebarLayout;
        this.deviceList = deviceList;
        this.includedEmpty = emptyLayout;
        this.guidelineStart = guideline;
        this.guidelineCenter = guideline2;
        this.guidelineEnd = guidelineEnd;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.includedFooter = includedFooter;
        this.stateLayout = stateLayout;
        this.includedSearch = searchLayout;
        this.progressBar = progressBar;
        this.includedStatus = statusLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.actionText = actionText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.includedButton = toolbarLayout;
    }

    public static ManageDevicesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ManageDevicesBinding inflate(LayoutInflater inflater, Object component) {
        // The null parent and false attach flag mean the root is added to no view group; the
        // caller must attach the returned root view itself.
        return (ManageDevicesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_manage_devices, null, false, component);
    }

}
