/*
 * Abstract binding with a guideline, an icon and a title text as final views. It holds one
 * bindable NavigationHomeFragment variable, set through an abstract setter that a concrete
 * subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeFragment;

public abstract class NavigationHomeBinding extends ViewDataBinding {
    public final Guideline guideline;

    public final ImageView iconImage;

    public final TextView titleText;

    /**
     * Protected, so subclasses read it when binding. From outside, only setNavigationHomeFragment
     * changes it.
     */
    @Bindable
    protected NavigationHomeFragment navigationHomeFragment;

    /**
     * Stores the three views as given, after passing the root and field count to ViewDataBinding.
     */
    protected NavigationHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline guideline, ImageView iconImage, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    public abstract void setNavigationHomeFragment(
            NavigationHomeFragment navigationHomeFragment);
}
