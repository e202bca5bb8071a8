/*
 * Abstract binding that exposes an ImageView and a TextView as final fields, which its constructor
 * fills from the views a subclass passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImagePairBinding extends ViewDataBinding {
    public final ImageView imageViewFirst;

    public final TextView textViewSecond;

    /**
     * The two views are stored without any check, and _localFieldCount is passed to
     * ViewDataBinding as given.
     */
    protected ImagePairBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageViewFirst, TextView textViewSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewFirst = imageViewFirst;
        this.textViewSecond = textViewSecond;
    }
}
