/*
 * Lets the user pick one value for one of three settings: day/night mode, audio controls or
 * connected media app. Which setting it is comes from comparing the title extra, ignoring case,
 * with the matching string resources. setupViews shows that setting's description, fills options
 * and adds one styled RadioButton per option. It then checks the button that matches the saved
 * view-model value, and only after that attaches the change listener. Every later check is saved
 * at once through the view model's setter for that setting, so leaving the screen saves nothing
 * more.
 */
package com.galletor.reprime.ui.settings.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import settingsui.SettingsViewModel

class NavigationSettingConfiguration : REBaseActivity(), TitleBarView.TitleBarListener {
    private var title = ""
    private var info = ""
    private lateinit var preferredModeList: RecyclerView
    /**
     * Filled once by populateOptions. It stays empty when the title matches none of the three
     * settings, and then no radio buttons are added.
     */
    private val options: java.util.ArrayList<String> = ArrayList()
    private val viewModel: SettingsViewModel by viewModels()

    private fun readIntentExtras() {
        if (intent != null) {
            // A missing extra becomes the text "null", which matches none of the three setting
            // titles.
            title = "" + intent.getStringExtra("title")
            info = "" + intent.getStringExtra("info")
        }
    }

    private fun setupViews() {
        val titleBarView = findViewById<TitleBarView>(R.id.titleBarView_navigation_conf_settings)!!
        titleBarView!!.setup(this, R.drawable.ic_back_arrow, title)
        preferredModeList = findViewById(R.id.rv_preferred_mode_settings)!!
        val tvPreferredMode = findViewById<TextView>(R.id.tv_preferred_mode)!!
        // If no title matches, tv_preferred_mode keeps whatever text the layout gives it.
        if (title.equals(getString(R.string.day_night_mode), true)) {
            tvPreferredMode.setText(getString(R.string.day_night_mode_des))
        } else if (title.equals(getString(R.string.audio_controls), true)) {
            tvPreferredMode.setText(getString(R.string.audio_control_des))
        } else if (title.equals(getString(R.string.connected_media_app), true)) {
            tvPreferredMode.setText(getString(R.string.media_des))
        }
        populateOptions()
        val radioGroup = this.findViewById<View>(R.id.radio_group) as RadioGroup
        radioGroup.orientation = RadioGroup.VERTICAL


        for (option in options.indices) {
            val radioButton = RadioButton(this)
            val layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            // These margins are raw pixels, 25 on every side.
            layoutParams.setMargins(25, 25, 25, 25)
            radioButton.layoutParams = layoutParams
            // Both states map to white, so the button is tinted white whether it is enabled or
            // not.
            radioButton.buttonTintList = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),  //disabled
                    intArrayOf(android.R.attr.state_enabled)   //enabled
                ), intArrayOf(
                    Color.WHITE,  //disabled
                    Color.WHITE   //enabled
                )
            )
            radioButton.text = "" + options[option]
            // getDimension already returns a pixel value, so the size is set in PX units to avoid
            // scaling it a second time.
            radioButton.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                applicationContext.resources.getDimension(R.dimen._12ssp)
            )
            radioButton.setTextColor(ContextCompat.getColorStateList(applicationContext, R.color.white))
            radioButton.typeface = Typeface.create("roboto", Typeface.NORMAL)
            // Right-to-left layout puts the button circle at the right edge with the label before
            // it.
            radioButton.layoutDirection = View.LAYOUT_DIRECTION_RTL

            // RadioGroup gives a generated id to any child added without one. That id is the
            // checkedId later passed to onOptionChecked.
            radioGroup.addView(radioButton)
        }

        // Checking the saved option before the listener is attached keeps this first check from
        // calling the view model setters.
        checkSelectedOption(radioGroup)
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onOptionChecked(
                group,
                checkedId
            )

        }

    }//setupViews end

    // Saves the checked option for the setting shown on this screen
    private fun onOptionChecked(
        group: RadioGroup,
        checkedId: Int
    ) {
        // The checked button's text is the option string itself, and that text is what gets stored
        // as the setting's value.
        val radio = findViewById<View>(checkedId) as RadioButton

        if (title.equals(getString(R.string.day_night_mode), true)) {
            viewModel!!.setDisplayMode(radio.text.toString())
        } else if (title.equals(getString(R.string.audio_controls), true)) viewModel!!.setControl(
            radio.text.toString()
        ) else if (title.equals(getString(R.string.connected_media_app), true)) viewModel!!.setMedia(
            radio.text.toString()
        )

    }

    // Checks the first visible option that matches the saved value
    private fun checkSelectedOption(group: RadioGroup) {

        val count = group.childCount
        for (i in 0 until count) {
            val radioOption = group.getChildAt(i) as RadioButton
            val optionName: CharSequence = radioOption.text
            // These buttons are created visible and are never hidden here, so each one is
            // compared.
            if (radioOption.visibility == View.VISIBLE) {
                if (title.equals(getString(R.string.day_night_mode), true)) {

                    // If no button's text equals the saved value, the group starts with nothing
                    // checked, and nothing is saved until the user picks an option.
                    if (optionName.equals(viewModel.mode2)) {
                        radioOption.isChecked = true
                        break
                    }
                } else if (title.equals(getString(R.string.audio_controls), true)) {

                    if (optionName.equals(viewModel.control2)) {
                        radioOption.isChecked = true
                        break
                    }

                } else if (title.equals(getString(R.string.connected_media_app), true)) {

                    if (optionName.equals(viewModel.media2)) {
                        radioOption.isChecked = true
                        break
                    }
                }

            }
        } //for loop end

    }

    /**
     * The order of the options here is the top-to-bottom order of the buttons in the group.
     */
    private fun populateOptions() {
        if (title.equals(getString(R.string.day_night_mode), true)) {
            options.add(getString(R.string.automatic))
            options.add(getString(R.string.day))
            options.add(getString(R.string.night))

        } else if (title.equals(getString(R.string.audio_controls), true)) {
            options.add(getString(R.string.mute))
            options.add(getString(R.string.alerts_only))
            options.add(getString(R.string.unmute))

        } else if (title.equals(getString(R.string.connected_media_app), true)) {
            options.add(getString(R.string.none))
            options.add(getString(R.string.spotify))
            options.add((getString(R.string.jio_saavn)))
        }

    }

    /**
     * Both exits return result code 9999999 with an empty Intent and slide the screen out to the
     * right. No save is needed because each check was already saved.
     */
    override fun onBackClicked() {
        setResult(9999999, Intent())
        finish()
        overridePendingTransition(0, R.anim.slide_out_right)

    }

    override fun onBackPressed() {
        setResult(9999999, Intent())
        super.onBackPressed()
        overridePendingTransition(0, R.anim.slide_out_right)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nav_configuration)
        readIntentExtras()
        // This must follow readIntentExtras, since every branch in setupViews depends on title.
        setupViews()

    }
}
