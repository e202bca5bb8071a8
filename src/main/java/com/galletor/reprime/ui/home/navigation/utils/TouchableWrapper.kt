/*
 * Wraps child views so a listener can observe every touch event before normal dispatch, without
 * consuming or changing it.
 */
package com.galletor.reprime.ui.home.navigation.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchableWrapper : FrameLayout {

    constructor(context : Context, attrs : AttributeSet?) : this(context, attrs, 0)

    constructor(context : Context, attrs : AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr)

    var onTouch : ((MotionEvent) -> Unit)? = null

    override fun dispatchTouchEvent(ev : MotionEvent) : Boolean {
        // The callback only observes, so the child views still receive every event and the return
        // value comes from the normal dispatch.
        onTouch?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }
}
