/*
 * Abstract binding for the route fragment's layout, holding final references to its buttons,
 * search field, text views, guidelines and divider. It also holds two bindable variables, a
 * RouteViewModel and the RouteFragment, each set through an abstract setter that a concrete
 * subclass implements.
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

import app.viewmodel.RouteViewModel;
import com.galletor.reprime.ui.home.navigation.fragment.RouteFragment;

public abstract class RouteFragmentBinding extends ViewDataBinding {

    public final Button firstButton;

    public final Button secondButton;

    public final View divider;

    public final ImageView imageView;

    @Bindable
    protected RouteViewModel mViewModel;

    public final EditText searchEditText;

    public final ConstraintLayout rootLayout;

    public final TextView textViewFirst;

    public final TextView textViewSecond;

    public final TextView textViewThird;

    @Bindable
    protected RouteFragment mRouteFragment;

    public final Guideline guidelineStart;

    public final Guideline guidelineCenter;

    public final Guideline guidelineEnd;

    public abstract void setRouteFragment(RouteFragment routeFragment);

    public abstract void setViewModel(RouteViewModel viewModel);


    /**
     * The parameter order differs from the field order, with divider last, and guideline and
     * guideline2 fill guidelineStart and guidelineCenter, so callers must pass views in exactly
     * this order.
     */
    protected RouteFragmentBinding(Object object, View root, int localFieldCount, Button firstButton, Button secondButton, ImageView imageView, EditText searchEditText, ConstraintLayout rootLayout, TextView textViewFirst, TextView textViewSecond, TextView textViewThird, Guideline guideline, Guideline guideline2, Guideline guidelineEnd, View divider) {
        super(object, root, localFieldCount);

        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.imageView = imageView;
        this.searchEditText = searchEditText;
        this.rootLayout = rootLayout;
        this.textViewFirst = textViewFirst;
        this.textViewSecond = textViewSecond;
        this.textViewThird = textViewThird;
        this.guidelineStart = guideline;
        this.guidelineCenter = guideline2;
        this.guidelineEnd = guidelineEnd;
        this.divider = divider;
    }

}
