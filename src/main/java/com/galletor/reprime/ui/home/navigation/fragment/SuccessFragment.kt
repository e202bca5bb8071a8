/*
 * Shows a message passed as a navigation argument, then leaves for the my-route destination after
 * three seconds, on a back press, or when the fragment pauses. One Handler and one pending
 * Runnable carry the delayed exit, and each exit path removes that runnable before calling
 * dismissAndNavigate. dismissAndNavigate sets handler to null, and onPause acts only while handler
 * is set, so a pause after an earlier exit does not navigate again.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.nav.SuccessFragmentArgs
import com.rena.galletor.reprime.R
import androidx.navigation.NavArgsLazy

class SuccessFragment : BaseNavigationFragment() {

    /**
     * Reads the arguments only when value is first accessed, and throws IllegalStateException if
     * the fragment has none.
     */
    private val viewModel = NavArgsLazy(SuccessFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private val successViewModel: SuccessFragmentArgs
        get() = viewModel.value

    /**
     * Created in onCreate; set to null once the screen has been left.
     */
    private var handler: Handler? = null
    private var pendingDismissRunnable: Runnable? = null

    // Leaves the screen automatically after three seconds.
    private fun scheduleAutoDismiss() {
        pendingDismissRunnable = Runnable {
            if (handler != null && pendingDismissRunnable != null) {
                handler!!.removeCallbacks(pendingDismissRunnable!!)
            }
            dismissAndNavigate()
        }
        // The delay is in milliseconds; when handler is already null, nothing is scheduled.
        handler?.postDelayed(pendingDismissRunnable!!, 3000)
    }

    private fun dismissAndNavigate() {
        navigateTo(SuccessFragmentDirections.navigateToMyRouteAction())
        // A null handler marks that the exit has happened, which onPause checks.
        handler = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = Handler()
        arguments
        // backPressedCallback is declared lower down but is initialised while the fragment is
        // constructed, so it exists here; it is enabled from the start and tied to this fragment's
        // lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.textview_message)?.text = successViewModel.message
        // Each new view schedules a fresh delayed exit.
        scheduleAutoDismiss()
    }

    override fun onPause() {
        super.onPause()
        // Pausing before the timer fires leaves at once instead of waiting.
        if (handler != null) {
            if (pendingDismissRunnable != null) {
                handler!!.removeCallbacks(pendingDismissRunnable!!)
            }
            dismissAndNavigate()
        }
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            pendingDismissRunnable?.let { handler?.removeCallbacks(it) }
            dismissAndNavigate()
        }
    }

}
