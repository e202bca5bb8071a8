/*
 * Abstract data-binding base that holds typed references to one layout's views: a top guideline,
 * three images, two labels and the root constraint layout. A concrete subclass finds the views and
 * passes them to the protected constructor. The constructor first sets up ViewDataBinding and then
 * stores each reference once in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineLayoutBinding extends ViewDataBinding {
	

	public final Guideline topGuideline;
	public final ImageView firstImage;
	public final TextView firstLabel;
	public final TextView secondLabel;
	public final ImageView secondImage;
	public final ImageView thirdImage;
	public final ConstraintLayout rootLayout;

	/**
	 * Several parameters share a type (the three ImageViews, the two TextViews). A caller that
	 * swaps them still compiles, but the fields then point at the wrong views.
	 */
	protected GuidelineLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
									 Guideline topGuideline, ImageView firstImage, TextView firstLabel,
									 TextView secondLabel, ImageView secondImage, ImageView thirdImage,
									 ConstraintLayout rootLayout) {
		super(_bindingComponent, _root, _localFieldCount);

		this.topGuideline = topGuideline;
		this.firstImage = firstImage;
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
		this.secondImage = secondImage;
		this.thirdImage = thirdImage;
		this.rootLayout = rootLayout;
	}
}
