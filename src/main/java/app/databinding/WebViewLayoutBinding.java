/*
 * Abstract binding that holds typed references to a layout with a WebView: the root constraint
 * layout, three guidelines, three images, a linear content layout and four text views. A concrete
 * subclass resolves the views and passes them to the protected constructor. The constructor sets
 * up ViewDataBinding and then stores each reference in a final field.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewLayoutBinding extends ViewDataBinding {
	

	public final ConstraintLayout rootLayout;
	public final Guideline topGuideline;
	public final Guideline middleGuideline;
	public final Guideline bottomGuideline;
	public final ImageView imageFirst;
	public final ImageView imageSecond;
	public final ImageView imageThird;
	public final LinearLayout contentLayout;
	public final TextView textFirst;
	public final TextView textSecond;
	public final TextView textThird;
	public final TextView textFourth;
	public final WebView webView;

	/**
	 * Arguments of the same type (guidelines, images, text views) can be swapped without a compile
	 * error. The order must match the field order so that each field points at the intended view.
	 */
	protected WebViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
								   ConstraintLayout rootLayout, Guideline topGuideline, Guideline middleGuideline,
								   Guideline bottomGuideline, ImageView imageFirst, ImageView imageSecond,
								   ImageView imageThird, LinearLayout contentLayout, TextView textFirst,
								   TextView textSecond, TextView textThird, TextView textFourth, WebView webView) {
		super(_bindingComponent, _root, _localFieldCount);

		this.rootLayout = rootLayout;
		this.topGuideline = topGuideline;
		this.middleGuideline = middleGuideline;
		this.bottomGuideline = bottomGuideline;
		this.imageFirst = imageFirst;
		this.imageSecond = imageSecond;
		this.imageThird = imageThird;
		this.contentLayout = contentLayout;
		this.textFirst = textFirst;
		this.textSecond = textSecond;
		this.textThird = textThird;
		this.textFourth = textFourth;
		this.webView = webView;
	}
}
