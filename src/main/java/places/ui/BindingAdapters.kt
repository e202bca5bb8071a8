/*
 * Data binding adapters for android:src and android:visibility; @JvmStatic makes them static
 * methods the generated binding code can call.
 */
package places.ui

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter

object BindingAdapters {

    @JvmStatic
    @BindingAdapter("android:src")
    fun bindImageSrc(view: ImageView, resource: Int) {
        view.setImageResource(resource)
    }

    @JvmStatic
    @BindingAdapter("android:visibility")
    fun bindVisibility(view: View, visible: Boolean) {
        // false maps to GONE, so the view also gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
