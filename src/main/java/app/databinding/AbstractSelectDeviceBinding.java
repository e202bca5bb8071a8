/*
 * Holds direct references to the views of a device-selection screen: top and bottom constraint
 * layouts, list, header, footer and content linear layouts, and back and close images. It also
 * holds the binding of an included header layout and one bindable activity variable. A concrete
 * subclass resolves these views, hands them to the constructor and implements setActivity, which
 * decides how the activity reaches the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.galletor.reprime.ui.home.navigation.fragment.SelectDeviceActivity;

public abstract class AbstractSelectDeviceBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout topLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;
    public final android.widget.LinearLayout listLayout;
    public final android.widget.LinearLayout headerLayout;
    /**
     * The toolbar is a nested binding object rather than a view, so the header's own views are
     * reached through it.
     */
    public final HeaderBinding toolbar;
    public final android.widget.LinearLayout footerLayout;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.ImageView backImage;
    public final android.widget.ImageView closeImage;

    // variables
    @Bindable
    protected SelectDeviceActivity activity;

    protected AbstractSelectDeviceBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout topLayout
        , androidx.constraintlayout.widget.ConstraintLayout bottomLayout
        , android.widget.LinearLayout listLayout
        , android.widget.LinearLayout headerLayout
        , HeaderBinding toolbar
        , android.widget.LinearLayout footerLayout
        , android.widget.LinearLayout contentLayout
        , android.widget.ImageView backImage
        , android.widget.ImageView closeImage
    ) {
        // localFieldCount reserves slots in the base class for observed fields; the view
        // references are assigned only after that base setup.
        super(bindingComponent, root, localFieldCount);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.listLayout = listLayout;
        this.headerLayout = headerLayout;
        this.toolbar = toolbar;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.backImage = backImage;
        this.closeImage = closeImage;
    }
    public abstract void setActivity(@Nullable SelectDeviceActivity activity);

}
