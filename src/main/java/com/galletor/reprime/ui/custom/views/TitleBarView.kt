package com.galletor.reprime.ui.custom.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rena.galletor.reprime.R

/**
 * The title bar of the settings and other screens: a back icon and a title. A tap on the icon
 * goes to the listener: the one set with setInterface, else the context given to setup when it
 * is a TitleBarListener.
 */
class TitleBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Called when the title bar's back icon is tapped. */
    interface TitleBarListener {
        fun onBackClicked()
    }

    @JvmField
    val titleContainer: View
    @JvmField
    val backButton: ImageView
    private val titleText: TextView
    private var listener: TitleBarListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true)
        titleContainer = findViewById<View>(R.id.title_container)!!
        backButton = findViewById<ImageView>(R.id.iv_navigation)!!
        titleText = findViewById<TextView>(R.id.tv_title_bar)!!
        backButton.setOnClickListener { listener?.onBackClicked() }
    }

    /** Shows the icon and title; the context becomes the listener when it is one. */
    fun setup(context: Context?, iconRes: Int, title: String?) {
        if (context is TitleBarListener) listener = context
        backButton.setImageResource(iconRes)
        titleText.text = title
    }

    fun setInterface(listener: TitleBarListener) {
        this.listener = listener
    }
}
