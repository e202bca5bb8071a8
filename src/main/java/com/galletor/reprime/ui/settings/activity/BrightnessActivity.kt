/*
 * Lets the user set a brightness level with a SeekBar and plus/minus buttons, storing each change
 * through SettingsViewModel.setBrightness. setupViews loads brightness2 into both the local
 * brightness field and the bar. After that the field tracks the bar, so the buttons step from its
 * current position. The buttons clamp the level to 0..5, and both back paths return result code
 * 9009999 with an empty Intent.
 */
package com.galletor.reprime.ui.settings.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import androidx.activity.viewModels
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import settingsui.SettingsViewModel

class BrightnessActivity : REBaseActivity(), TitleBarView.TitleBarListener, View.OnClickListener {
    private var title: String = ""
    private lateinit var seekBar: SeekBar
    /**
     * Mirrors the bar's progress; setupViews overwrites this default of 3 with the stored value.
     */
    private var brightness = 3
    private val settingsViewModel by viewModels<SettingsViewModel>()
    private fun loadTitle() {
        intent?.let {
            title = it.getStringExtra("title").toString()
        }

    }

    private fun getViewModel(): SettingsViewModel {
        return settingsViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brightness)
        loadTitle()
        setupViews()
    }
    private fun setupViews(){
        val titleBarView = findViewById<TitleBarView>(R.id.titleBarView_brightness)!!
        titleBarView.setup(this, R.drawable.settings, title)
        seekBar = findViewById(R.id.seekBar)!!
        val minus = findViewById<Button>(R.id.btnMinus)!!
        val plus = findViewById<Button>(R.id.btnPlus)!!
        plus.setOnClickListener(this)
        minus.setOnClickListener(this)
        val previousBrightness = getViewModel().brightness2
        brightness = previousBrightness
        // Progress is set before the listener is attached, so restoring the stored value does not
        // write it back.
        seekBar.progress = previousBrightness
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Fires for drags and also for programmatic progress changes, so a button press
                // that moves the bar also reaches setBrightness here.
                brightness = progress
                getViewModel().setBrightness(brightness)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun onBackClicked() {
        val intent = Intent()
        setResult(9009999, intent)
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)

    }

    override fun onBackPressed() {
        val data = Intent()
        setResult(9009999, data)
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnPlus -> {
                // At 5 or above the level is pinned to 5: from 5 a press stays at 5, and from 2 it
                // goes to 3.
                if (brightness >= 5) {
                    seekBar.progress = 5
                    getViewModel().setBrightness(5)

                } else {
                    brightness++
                    seekBar.progress = brightness
                    getViewModel().setBrightness(brightness)
                }
            }
            R.id.btnMinus -> {
                // Mirrors the plus branch with a floor of 0: from 0 a press stays at 0, and from 3
                // it goes to 2.
                if (brightness <= 0) {
                    seekBar.progress = 0
                    getViewModel().setBrightness(0)

                } else {
                    brightness--
                    seekBar.progress = brightness
                    getViewModel().setBrightness(brightness)
                }
            }
            else -> {}
        }
    }
}
