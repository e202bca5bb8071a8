/*
 * Adapts the generic Material slider change callback to NavigationFragment. It casts the source to
 * Slider and passes the slider, value, user flag and stored fragment to the static
 * handleSliderChange.
 */
package app.nav;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.Slider;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationFragment;

public final class SliderChangeListener implements BaseOnChangeListener {
    public final NavigationFragment navigationFragment;

    public SliderChangeListener(NavigationFragment navigationFragment) {
        this.navigationFragment = navigationFragment;
    }

    @Override
    public final void onValueChange(Object slider, float value, boolean fromUser) {
        // The cast throws ClassCastException if this listener is attached to a source that is not
        // a Slider.
        this.onSliderChange((Slider) slider, value, fromUser);
    }

    public final void onSliderChange(Slider slider, float value, boolean fromUser) {
        NavigationFragment.handleSliderChange(this.navigationFragment, slider, value, fromUser);
    }
}
