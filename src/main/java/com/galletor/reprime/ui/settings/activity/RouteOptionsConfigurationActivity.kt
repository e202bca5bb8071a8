/*
 * Lets the user edit route preferences held in NavigationSettingsViewModel: three switches for
 * avoiding highways, tolls and ferries, and a radio group that picks the travel mode. onCreate
 * reads the title from the launching intent. initRouteViews then finds the views, copies the
 * current settings into them, and only after that attaches listeners. Each later toggle or radio
 * change is forwarded straight to the view model. The title bar's back icon closes the screen with
 * a slide-out animation.
 */
package com.galletor.reprime.ui.settings.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import app.viewmodel.NavigationSettingsViewModel

class RouteOptionsConfigurationActivity : REBaseActivity(), TitleBarView.TitleBarListener {
    /**
     * Both values come from the launching intent; only title is passed on, to the title bar.
     */
    private var title = ""
    private var info = ""
    private lateinit var modeGroup: RadioGroup
    private lateinit var rbWheeler: RadioButton
    private lateinit var rbDriving: RadioButton
    private val viewModel by viewModels<NavigationSettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_options_configuration)
        readRouteIntentExtras()
        initRouteViews()
    }

    /**
     * getStringExtra returns null for a missing key, and toString on that null gives the text
     * "null", so an absent title is shown as that word.
     */
    private fun readRouteIntentExtras() {
        if (intent != null) {
            title = intent.getStringExtra("title").toString()
            info = intent.getStringExtra("info").toString()
        }
    }

    private fun getRouteViewModel() = viewModel

    private fun initRouteViews() {
        // Each `!!` throws at once if the inflated layout lacks that id.
        var titleBarView = findViewById<TitleBarView>(R.id.titleBarView_route_options_conf_settings)!!
        titleBarView.setup(this, R.drawable.ic_back_arrow, title)
        var highwaysSwitch = findViewById<SwitchCompat>(R.id.highways)!!
        var tollsSwitch = findViewById<SwitchCompat>(R.id.tolls)!!
        var ferries = findViewById<SwitchCompat>(R.id.ferries)!!
        rbWheeler = findViewById<RadioButton>(R.id.rb_2Mode)!!
        rbDriving = findViewById<RadioButton>(R.id.rb_4Mode)!!
        modeGroup = findViewById<RadioGroup>(R.id.rgMode)!!

        // Views are filled from the view model before any listener is attached; otherwise these
        // setChecked calls would fire the handlers and write the same values back.
        highwaysSwitch.setChecked(getRouteViewModel().settings.avoidHighways)
        tollsSwitch.setChecked(getRouteViewModel().settings.avoidTolls)
        ferries.setChecked(getRouteViewModel().settings.avoidFerries)
        selectModeRadio(modeGroup)
        highwaysSwitch.setOnCheckedChangeListener { _, isChecked ->
            onHighwaysToggled(this, isChecked)
        }
        tollsSwitch.setOnCheckedChangeListener { _, isChecked ->
            onTollsToggled(this, isChecked)
        }
        ferries.setOnCheckedChangeListener { _, isChecked ->
            onFerriesToggled(this, isChecked)
        }
        modeGroup.setOnCheckedChangeListener { _, checkId ->
            onModeChanged(this, checkId)
        }
    }

    /**
     * Each handler gets the activity explicitly, always this instance from the listeners, and
     * passes the new state unchanged to the matching settings setter.
     */
    private fun onHighwaysToggled(activity: RouteOptionsConfigurationActivity,isChecked: Boolean) {
        activity.getRouteViewModel().settings.setHighways(isChecked)
    }

    private fun onTollsToggled(activity: RouteOptionsConfigurationActivity,isChecked: Boolean) {
        activity.getRouteViewModel().settings.setTolls(isChecked)
    }

    private fun onFerriesToggled(activity: RouteOptionsConfigurationActivity,isChecked: Boolean) {
        activity.getRouteViewModel().settings.setFerries(isChecked)
    }

    // Mode 3 is two-wheeler, mode 0 is four-wheeler
    private fun onModeChanged(activity: RouteOptionsConfigurationActivity,checkId: Int) {
        // The checked id is resolved back to its RadioButton, and the button's tag, not its label,
        // decides the mode. For example, a tag equal to the four_wheeler string sets 0, and a tag
        // matching neither string leaves the cluster value untouched.
        val radioButton = activity.findViewById<View>(checkId) as RadioButton
        val mode = radioButton.tag.toString()
        if (mode == activity.getString(R.string.two_wheeler)) {
            activity.getRouteViewModel().setClusterValue(3)
        } else if (mode == activity.getString(R.string.four_wheeler)) {
            activity.getRouteViewModel().setClusterValue(0)
        }
    }

    /**
     * Only the first visible child matters: when one is found, stored travel mode 0 checks
     * rbDriving and 3 checks rbWheeler, and the method returns. Any other mode checks nothing, and
     * the loop runs on through the remaining children. Every child must be a RadioButton, or the
     * cast throws.
     */
    private fun selectModeRadio(group: RadioGroup) {
        for (i in 0 until group.childCount) {
            val radioButton = group.getChildAt(i) as RadioButton
            if (radioButton.visibility != View.VISIBLE) continue
            when (getRouteViewModel().settings.getTravelMode()) {
                0 -> {
                    rbDriving.setChecked(true)
                    return
                }
                3 -> {
                    rbWheeler.setChecked(true)
                    return
                }
            }
        }
    }

    /**
     * Passing 0 gives the screen underneath no enter animation, while this one slides out to the
     * right.
     */
    override fun onBackClicked() {
        finish()
        overridePendingTransition(0, R.anim.slide_out_right)
    }
}
