/*
 * Reads a view's style values from XML attributes, keeping a built-in default for each one the
 * attribute set lacks. The stroke width and padding defaults are converted from dp to pixels
 * first, so they scale with screen density.
 */
package app.ui2

import android.content.Context
import android.util.AttributeSet
import app.resources.AttrIds

class StyleAttributes {
    var itemCount: Int = 5
    var borderColor: Int = 0xFFCCCCCC.toInt()  // default
        private set
    var highlightColor: Int = 0xFF0000FF.toInt() // default blue
        private set
    var strokeWidth: Int = 0
        private set
    var padding: Int = 0
        private set

    constructor(context: Context, attrs: AttributeSet?) {
        val defaultStrokeWidth: Int = context.dpToPx(1) // dp to px
        val defaultPadding: Int = context.dpToPx(6)
        strokeWidth = defaultStrokeWidth
        padding = defaultPadding

        // A null attribute set leaves every field at its default.
        attrs?.let {
            // indices into the styleable attribute array
            val ta = context.theme.obtainStyledAttributes(it, AttrIds.styleAttrs, 0, 0)
            itemCount = ta.getInt(4, 5)
            borderColor = ta.getColor(0, borderColor)
            highlightColor = ta.getColor(2, highlightColor)
            strokeWidth = ta.getDimensionPixelSize(
                3,
                defaultStrokeWidth
            )
            padding = ta.getDimensionPixelSize(1, defaultPadding)
            // Returns the typed array for reuse, so ta must not be read after this.
            ta.recycle()
        }
    }

    companion object

}
