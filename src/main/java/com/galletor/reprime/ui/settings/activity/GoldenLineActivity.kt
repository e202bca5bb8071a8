/*
 * Lets the user pick one of four options (odometer, trip 1, trip 2 or outside temperature) as the
 * golden line setting in SettingsViewModel. onCreate inflates the layout, reads the title from the
 * launching intent, then wires four check boxes that act as a single-choice group. The box
 * matching viewModel.goldenLine2 starts checked, and each tap checks that box, clears the others
 * and passes its localized label to setGoldenLine. Both back paths set the same result code before
 * closing.
 */
package com.galletor.reprime.ui.settings.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.activity.viewModels
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import settingsui.SettingsViewModel

class GoldenLineActivity : REBaseActivity(), TitleBarView.TitleBarListener, View.OnClickListener {
    private var title = ""
    private lateinit var cbODO: CheckBox
    private lateinit var cbTrip1: CheckBox
    private lateinit var cbTrip2: CheckBox
    private lateinit var cbTemp: CheckBox
    private val viewModel by viewModels<SettingsViewModel>()


    /**
     * If the intent has no "title" extra, calling toString on the null result gives the text
     * "null", which then becomes the title.
     */
    private fun readTitleFromIntent() {
        if (intent != null)
            title = intent.getStringExtra("title").toString()
    }


    /**
     * Initial setup of the title bar and the check boxes
     */
    private fun setupViews() {
        val titleBarView: TitleBarView = findViewById(R.id.titleBarView_goldenline)!!
        titleBarView.setup(this, R.drawable.ic_back_arrow, title)
        cbODO = findViewById(R.id.cbODO)!!
        cbTrip1 = findViewById(R.id.cbTrip1)!!
        cbTrip2 = findViewById(R.id.cbTrip2)!!
        cbTemp = findViewById(R.id.cbTemp)!!
        cbODO.setOnClickListener(this)
        cbTrip1.setOnClickListener(this)
        cbTrip2.setOnClickListener(this)
        cbTemp.setOnClickListener(this)
        cbODO.isChecked = false
        cbTrip1.isChecked = false
        cbTrip2.isChecked = false
        cbTemp.isChecked = false
        // The stored value is compared with localized label text. For example, a value equal to
        // getString(R.string.trip_1) checks only cbTrip1, and a value matching none of the four
        // leaves every box cleared.
        var goldenLine = viewModel.goldenLine2
        if (goldenLine == getString(R.string.odo))
            cbODO.isChecked = true
        else if (goldenLine == getString(R.string.trip_1))
            cbTrip1.isChecked = true
        else if (goldenLine == getString(R.string.trip_2))
            cbTrip2.isChecked = true
        else if (goldenLine == getString(R.string.outside_temp))
            cbTemp.isChecked = true
    }

    /**
     * Called when the back icon on the title bar is pressed
     */
    override fun onBackClicked() {
        // The result is set before finish so that the caller's onActivityResult receives it.
        setResult(9009999, Intent())
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onBackPressed() {
        // This is set before super.onBackPressed, which finishes the activity, so the result still
        // reaches the caller.
        setResult(9009999, Intent())
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    //set checking event
    override fun onClick(v: View?) {
        // A CheckBox toggles itself before this listener runs, so tapping a checked box would
        // clear it. Each branch therefore sets the tapped box back to true, clears the rest so
        // exactly one stays checked, and saves its label.
        when (v!!.id) {
            R.id.cbODO -> {
                cbODO.isChecked = true
                cbTrip1.isChecked = false
                cbTrip2.isChecked = false
                cbTemp.isChecked = false
                viewModel.setGoldenLine(getString(R.string.odo))

            }
            R.id.cbTrip1 -> {
                cbODO.isChecked = false
                cbTrip1.isChecked = true
                cbTrip2.isChecked = false
                cbTemp.isChecked = false
                viewModel.setGoldenLine(getString(R.string.trip_1))
            }
            R.id.cbTrip2 -> {
                cbODO.isChecked = false
                cbTrip1.isChecked = false
                cbTrip2.isChecked = true
                cbTemp.isChecked = false
                viewModel.setGoldenLine(getString(R.string.trip_2))
            }
            R.id.cbTemp -> {
                cbODO.isChecked = false
                cbTrip1.isChecked = false
                cbTrip2.isChecked = false
                cbTemp.isChecked = true
                viewModel.setGoldenLine(getString(R.string.outside_temp))
            }
            else -> {
            }
        }
    }

    /**
     * Screen onCreate Binding Views LifeCycle Events
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_golden_line)
        // The title is read before setupViews hands it to the title bar, and both steps run after
        // setContentView so findViewById can resolve the views.
        readTitleFromIntent()
        setupViews()
    }
}
