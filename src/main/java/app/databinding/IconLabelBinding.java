/*
 * Abstract data-binding base that exposes an icon image and a label text view. A subclass supplies
 * both views, and the constructor stores them after ViewDataBinding setup.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {
	

	public final ImageView iconImage;
	public final TextView labelText;

	protected IconLabelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconImage,
							   TextView labelText) {
		super(_bindingComponent, _root, _localFieldCount);

		this.iconImage = iconImage;
		this.labelText = labelText;
	}
}
