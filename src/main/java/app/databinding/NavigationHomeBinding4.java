/*
 * Abstract binding for a navigation home layout. It holds typed references to its constraint
 * layouts, an included header binding, three guidelines, seven icons, two recycler lists, labels,
 * values, banner and footer views, and dividers. It also declares two bindable variables: a
 * RoutePlanViewModel and the owning NavigationHomeFragment. Both setters are abstract, so a
 * concrete subclass decides how setting either one marks bindings dirty and schedules a rebind.
 * Callers are expected to set the variables, and then the framework runs that subclass's bindings
 * against the stored views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment;
import app.viewmodel.RoutePlanViewModel;

public abstract class NavigationHomeBinding4 extends ViewDataBinding {
	

	public final ConstraintLayout rootLayout;
	public final TextView titleText;
	public final TextView subtitleText;
	public final ConstraintLayout contentLayout;
	/**
	 * This field is a separate binding object for an included layout, not a view. Its own bindings
	 * and pending state belong to that binding.
	 */
	public final ContentHeaderBinding headerInclude;
	public final Guideline topGuideline;
	public final Guideline middleGuideline;
	public final Guideline bottomGuideline;
	public final ImageView iconFirst;
	public final ImageView iconSecond;
	public final ImageView iconThird;
	public final ImageView iconFourth;
	public final ImageView iconFifth;
	public final ImageView iconSixth;
	public final ImageView iconSeventh;
	public final RecyclerView firstList;
	public final TextView labelFirst;
	public final TextView labelSecond;
	public final TextView labelThird;
	public final RecyclerView secondList;
	public final ImageView bannerImage;
	public final TextView valueFirst;
	public final TextView valueSecond;
	public final LinearLayout footerLayout;
	public final ConstraintLayout bannerLayout;
	public final TextView captionText;
	public final TextView footerTitle;
	public final TextView footerSubtitle;
	public final View dividerFirst;
	public final View dividerSecond;
	public final View dividerThird;
	@Bindable
	protected RoutePlanViewModel viewModel;
	/**
	 * This is the second bindable variable. The fragment is the object whose methods a concrete
	 * subclass can reach from the layout, for example as click targets.
	 */
	@Bindable
	protected NavigationHomeFragment fragment;

	/**
	 * The parameter order must match the field order exactly. Many arguments share a type
	 * (guidelines, icons, text views, dividers), so a misordered call compiles but binds the wrong
	 * views.
	 */
	protected NavigationHomeBinding4(Object _bindingComponent, View _root, int _localFieldCount,
									 ConstraintLayout rootLayout, TextView titleText, TextView subtitleText,
									 ConstraintLayout contentLayout, ContentHeaderBinding headerInclude,
									 Guideline topGuideline, Guideline middleGuideline, Guideline bottomGuideline,
									 ImageView iconFirst, ImageView iconSecond, ImageView iconThird, ImageView iconFourth,
									 ImageView iconFifth, ImageView iconSixth, ImageView iconSeventh,
									 RecyclerView firstList, TextView labelFirst, TextView labelSecond,
									 TextView labelThird, RecyclerView secondList, ImageView bannerImage,
									 TextView valueFirst, TextView valueSecond, LinearLayout footerLayout,
									 ConstraintLayout bannerLayout, TextView captionText, TextView footerTitle,
									 TextView footerSubtitle, View dividerFirst, View dividerSecond, View dividerThird) {
		super(_bindingComponent, _root, _localFieldCount);

		this.rootLayout = rootLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.contentLayout = contentLayout;
		this.headerInclude = headerInclude;
		this.topGuideline = topGuideline;
		this.middleGuideline = middleGuideline;
		this.bottomGuideline = bottomGuideline;
		this.iconFirst = iconFirst;
		this.iconSecond = iconSecond;
		this.iconThird = iconThird;
		this.iconFourth = iconFourth;
		this.iconFifth = iconFifth;
		this.iconSixth = iconSixth;
		this.iconSeventh = iconSeventh;
		this.firstList = firstList;
		this.labelFirst = labelFirst;
		this.labelSecond = labelSecond;
		this.labelThird = labelThird;
		this.secondList = secondList;
		this.bannerImage = bannerImage;
		this.valueFirst = valueFirst;
		this.valueSecond = valueSecond;
		this.footerLayout = footerLayout;
		this.bannerLayout = bannerLayout;
		this.captionText = captionText;
		this.footerTitle = footerTitle;
		this.footerSubtitle = footerSubtitle;
		this.dividerFirst = dividerFirst;
		this.dividerSecond = dividerSecond;
		this.dividerThird = dividerThird;
	}

	/**
	 * The implementing subclass stores the view model and requests a rebind. Nothing here observes
	 * it.
	 */
	public abstract void setViewModel(RoutePlanViewModel viewModel);

	/**
	 * Like setViewModel, this is abstract. How the new fragment is applied is left to the
	 * subclass.
	 */
	public abstract void setFragment(NavigationHomeFragment fragment);
}
