/*
 * Shows two trip rows; tapping either one opens a cancelable confirmation dialog whose prompt is
 * that row's text followed by a question mark. The row clicks are sent through onClick, which
 * picks the prompt text by view id. Each of the dialog's three controls only dismisses the dialog.
 * The title-bar back action finishes with the exit animation.
 */
package com.galletor.reprime.ui.settings.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import logging.AppLogger
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView

class ResetActivity : REBaseActivity(), TitleBarView.TitleBarListener, View.OnClickListener {

    private var title: String = ""
    private fun readTitleFromIntent() {
        if (intent != null) {
            title = intent.getStringExtra("title").toString()
        }
    }

    /**
     * Both rows use this activity as their click listener, so onClick must handle each of their
     * ids.
     */
    private fun initViews() {
        findViewById<TitleBarView>(R.id.titleBarView_reset_settings)!!.setup(this,
            R.drawable.ic_back_arrow, title)
        val clTrip1 = findViewById<ConstraintLayout>(R.id.clTrip1)!!
        val clTrip2 = findViewById<ConstraintLayout>(R.id.clTrip2)!!
        clTrip1.setOnClickListener(this)
        clTrip2.setOnClickListener(this)
    }

    /**
     * The dialog view is inflated with no parent. Any exception while inflating or looking up
     * views is logged, and no dialog appears.
     */
    private fun showResetDialog(title: String){
        try{
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.dialog_popup, null)
            popupView.findViewById<TextView>(R.id.textView_alert_subText)!!.text = "$title?"
            val alertCloseImg = popupView.findViewById<ImageView>(R.id.dialog_customalert_close_IMG)!!
            val btnOk = popupView.findViewById<Button>(R.id.btn_common_alert_ok)!!
            val btnCancel = popupView.findViewById<Button>(R.id.btn_common_alert_close)!!

            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setView(popupView)
            // Being cancelable, the dialog can also be closed by the back key or by a tap outside
            // it, without any of the three handlers running.
            dialogBuilder.setCancelable(true)
            val alertDialog = dialogBuilder.create()
            alertDialog.show()

            // The listeners are attached after show and each receives the dialog created above.
            btnOk.setOnClickListener {
                dismissOnOk(alertDialog, it)
            }

            alertCloseImg.setOnClickListener {
                dismissOnCloseIcon(alertDialog,it)
            }

            btnCancel.setOnClickListener {
                dismissOnCancel(alertDialog,it)
            }
        }catch (e:Exception){
            AppLogger.logError(e)
        }
    }
    private fun dismissOnOk(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }
    private fun dismissOnCloseIcon(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun dismissOnCancel(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_trip)
        readTitleFromIntent()
        initViews()
    }

    override fun onBackClicked() {
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    /**
     * view!! throws if the view is null. Ids other than the two rows are ignored.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.clTrip1 -> {
                showResetDialog(getString(R.string.reset_trip_1))
            }
            R.id.clTrip2-> {
                showResetDialog(getString(R.string.reset_trip_2))
            }
        }

    }
}
