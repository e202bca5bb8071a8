/*
 * Lets the user choose between the analog screen and the digital map screen, stored in
 * SettingsViewModel as one of two string-resource values. On creation it reads the title extra,
 * shows the stored choice, and sends clicks on both radio buttons to onClick. onClick keeps
 * exactly one button checked and saves the choice at once. Both back paths return the same result
 * code with an empty Intent and use the same slide-down exit.
 */
package com.galletor.reprime.ui.settings.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.activity.viewModels
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import settingsui.SettingsViewModel

class ScreenTypeActivity : REBaseActivity(), TitleBarView.TitleBarListener, View.OnClickListener {
    private var title = ""
    private lateinit var analogRadio: RadioButton
    private lateinit var mapRadio: RadioButton
    private val viewModel by viewModels<SettingsViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screen_type)
        readScreenTypeIntentExtras()
        initScreenTypeViews()
    }

    private fun readScreenTypeIntentExtras() {
        if (intent != null) {
            // A missing extra turns into the text "null" through toString on the null result.
            title = intent.getStringExtra("title").toString()
        }
    }

    private fun getScreenTypeViewModel() = viewModel

    private fun initScreenTypeViews() {
        var titleBarView = findViewById<TitleBarView>(R.id.titleBarView_screen_type)!!
        titleBarView.setup(this, R.drawable.ic_back_arrow, title)
        analogRadio = findViewById(R.id.rbAnalog)!!
        mapRadio = findViewById(R.id.rbMap)!!
        // Both buttons are cleared first, so a stored value equal to neither string leaves neither
        // checked.
        analogRadio.isChecked = false
        mapRadio.isChecked = false
        // The stored value is compared by string equality with the two resource strings.
        when (getScreenTypeViewModel().screenType2) {
            getString(R.string.analog_screen) -> {
                analogRadio.isChecked = true
            }
            getString(R.string.digital_map_screen) -> {
                mapRadio.isChecked = true
            }
        }
        mapRadio.setOnClickListener(this)
        analogRadio.setOnClickListener(this)
    }

    override fun onBackClicked() {
        // The caller receives this code whether or not the choice changed, so it cannot tell from
        // the code alone.
        setResult(9009999, Intent())
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onBackPressed() {
        // This uses the same result code and exit transition as onBackClicked.
        setResult(9009999, Intent())
        // setResult must come before super.onBackPressed, which finishes the activity; a result
        // set after that would not reach the caller.
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    /**
     * p0!! throws on a null view. Both buttons are set explicitly on each click, so exactly one is
     * checked afterwards.
     */
    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.rbAnalog -> {
                mapRadio.isChecked = false
                analogRadio.isChecked = true
                getScreenTypeViewModel().setScreenType(getString(R.string.analog_screen))
            }
            R.id.rbMap -> {
                mapRadio.isChecked = true
                analogRadio.isChecked = false
                getScreenTypeViewModel().setScreenType(getString(R.string.digital_map_screen))
            }
        }
    }
}
