package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment;
import app.viewmodel.NavigationViewModel;

/**
 * Base binding for the navigation fragment layout. Every view is a final field assigned once in
 * the constructor; variable storage and rebinding are left to the concrete subclass.
 */
public abstract class NavigationFragmentBinding2 extends ViewDataBinding {
	

	public final TextView titleText;
	public final LinearLayout contentLayout;
	public final ImageView iconImage;
	public final ConstraintLayout headerLayout;
	public final TextView labelText;
	public final TextView subtitleText;
	public final TextView valueText;
	public final ImageView arrowImage;
	public final TextView detailText;
	public final ImageView chevronImage;
	public final ConstraintLayout footerLayout;
	public final ImageView badgeImage;
	public final ConstraintLayout actionLayout;
	public final TextView firstText;
	public final TextView secondText;
	public final TextView thirdText;
	public final ImageView cornerImage;
	public final Button actionButton;
	public final Slider volumeSlider;
	/**
	 * Bindable variables, changed only through the abstract setters below so the subclass can mark
	 * them dirty.
	 */
	@Bindable
	protected NavigationViewModel viewModel;
	@Bindable
	protected NavigationFragment fragment;

	/**
	 * _localFieldCount is passed through unchanged; the base class uses it to size the slots it
	 * observes for field and LiveData changes.
	 */
	protected NavigationFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
										 TextView titleText, LinearLayout contentLayout, ImageView iconImage,
										 ConstraintLayout headerLayout, TextView labelText, TextView subtitleText,
										 TextView valueText, ImageView arrowImage, TextView detailText,
										 ImageView chevronImage, ConstraintLayout footerLayout, ImageView badgeImage,
										 ConstraintLayout actionLayout, TextView firstText, TextView secondText,
										 TextView thirdText, ImageView cornerImage, Button actionButton,
										 Slider volumeSlider) {
		super(_bindingComponent, _root, _localFieldCount);

		this.titleText = titleText;
		this.contentLayout = contentLayout;
		this.iconImage = iconImage;
		this.headerLayout = headerLayout;
		this.labelText = labelText;
		this.subtitleText = subtitleText;
		this.valueText = valueText;
		this.arrowImage = arrowImage;
		this.detailText = detailText;
		this.chevronImage = chevronImage;
		this.footerLayout = footerLayout;
		this.badgeImage = badgeImage;
		this.actionLayout = actionLayout;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.cornerImage = cornerImage;
		this.actionButton = actionButton;
		this.volumeSlider = volumeSlider;
	}

	public abstract void setViewModel(NavigationViewModel viewModel);

	public abstract void setFragment(NavigationFragment fragment);
}
