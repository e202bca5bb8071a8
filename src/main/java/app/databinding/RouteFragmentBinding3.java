/*
 * Abstract binding for a route screen. It exposes its views as final fields, among them a header,
 * a bottom sheet, a route card, a steps RecyclerView, a footer, icons, guidelines, dividers and
 * several texts. It also exposes a nested ContentHeaderBinding for an included layout. Three
 * bindable variables hold a RouteFragment, a route name string and a RouteViewModel. Their setters
 * are abstract, so a concrete subclass supplies the code that stores each value and updates the
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.RouteViewModel;

import com.galletor.reprime.ui.home.navigation.fragment.RouteFragment;

public abstract class RouteFragmentBinding3 extends ViewDataBinding {
    public final ImageView backButton;

    public final ConstraintLayout headerContainer;

    public final TextView startLabel;

    public final TextView endLabel;

    public final ConstraintLayout bottomSheet;

    /**
     * A binding for an included layout rather than a plain view, so callers reach that layout's
     * views through it.
     */
    public final ContentHeaderBinding includedView;

    public final Guideline topGuideline;

    public final Guideline middleGuideline;

    public final Guideline bottomGuideline;

    public final ImageView startIcon;

    public final ImageView endIcon;

    public final ImageView mapIcon;

    public final ImageView locationIcon;

    public final ImageView directionIcon;

    public final TextView distanceText;

    public final ConstraintLayout routeCard;

    /**
     * Holds the RecyclerView; this class sets no adapter or layout manager on it.
     */
    public final RecyclerView stepsList;

    public final ConstraintLayout footer;

    public final TextView durationText;

    public final TextView titleText;

    public final View topDivider;

    public final View bottomDivider;

    public final TextView emptyText;

    @Bindable
    protected RouteFragment routeFragment;

    /**
     * A plain String, so only calling setRouteName again changes it.
     */
    @Bindable
    protected String routeName;

    @Bindable
    protected RouteViewModel viewModel;

    /**
     * Each of the 23 view and binding arguments is stored unchanged in the field of the same name,
     * after the root and field count are passed to ViewDataBinding.
     */
    protected RouteFragmentBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backButton, ConstraintLayout headerContainer, TextView startLabel,
            TextView endLabel, ConstraintLayout bottomSheet, ContentHeaderBinding includedView,
            Guideline topGuideline, Guideline middleGuideline, Guideline bottomGuideline,
            ImageView startIcon, ImageView endIcon, ImageView mapIcon, ImageView locationIcon,
            ImageView directionIcon, TextView distanceText, ConstraintLayout routeCard,
            RecyclerView stepsList, ConstraintLayout footer, TextView durationText,
            TextView titleText, View topDivider, View bottomDivider, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.headerContainer = headerContainer;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.bottomSheet = bottomSheet;
        this.includedView = includedView;
        this.topGuideline = topGuideline;
        this.middleGuideline = middleGuideline;
        this.bottomGuideline = bottomGuideline;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.mapIcon = mapIcon;
        this.locationIcon = locationIcon;
        this.directionIcon = directionIcon;
        this.distanceText = distanceText;
        this.routeCard = routeCard;
        this.stepsList = stepsList;
        this.footer = footer;
        this.durationText = durationText;
        this.titleText = titleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.emptyText = emptyText;
    }

    /**
     * Like the other two setters, it has no body here and is left to the concrete subclass.
     */
    public abstract void setRouteName(String routeName);

    public abstract void setRouteFragment(RouteFragment routeFragment);

    public abstract void setViewModel(RouteViewModel viewModel);
}
