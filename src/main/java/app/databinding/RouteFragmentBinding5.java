/*
 * Holds a start guideline, an icon and a label for one layout, plus the RouteFragment that the
 * layout's expressions read. A subclass sets that fragment through the abstract setRouteFragment.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galletor.reprime.ui.home.navigation.fragment.RouteFragment;

public abstract class RouteFragmentBinding5 extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelText;

  @Bindable
  protected RouteFragment mRouteFragment;

  protected RouteFragmentBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineStart, ImageView iconView, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineStart = guidelineStart;
    this.iconView = iconView;
    this.labelText = labelText;
  }

  public abstract void setRouteFragment(@Nullable RouteFragment routeFragment);
}
