/*
 * Provides shared behaviour for fragments that sit in a NavHostFragment inside a
 * NavigationRootFragment: NavController navigation, keyboard and loading-dialog control, custom
 * alerts, feedback after a permission is denied, and dispatch of shared routes. The navigation
 * properties (breadcrumb manager, SupportNavigationFragment, map, speech recognizer, navigator,
 * location) are read through navigationRootFragment on every access and are not cached. They
 * return null when the fragment is not nested in that two-level hierarchy. Navigation runs through
 * the activity's UI thread and does nothing once the fragment has no activity. Open hooks such as
 * onClickContinue and importGpx only log here, and subclasses override them.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.breadcrumb.BreadcrumbTrailManager
import app.welnovel.RouteLocation
import app.ui.AppLog
import app.ui.LoaderUtils
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.SupportNavigationFragment
import com.rena.galletor.reprime.R
import com.galletor.reprime.ui.vellanor.activity.REProfileActivity
import listeners.ErrorListener
import com.google.android.gms.maps.GoogleMap
import org.json.JSONException
import org.json.JSONObject
import helper.LoadingDialogHelper
import androidx.navigation.NavDirections

abstract class BaseNavigationFragment : Fragment() {

    /**
     * Holds the dialog that showLoading created, so hideLoading can cancel it; it is null while no
     * dialog is tracked.
     */
    private var loadingDialog: ProgressDialog? = null

    protected val navigationRootFragment: NavigationRootFragment?
        get() {
            // Walks up two levels: the direct parent is cast to NavHostFragment and its parent to
            // NavigationRootFragment. A null parent at either level gives null, but a parent of
            // another type makes the cast throw ClassCastException.
            val navigationFragmentHost = this.parentFragment as NavHostFragment?
            return navigationFragmentHost?.parentFragment as NavigationRootFragment?
        }

    fun navigateTo(directions: NavDirections) {
        try {
            activity?.runOnUiThread {
                // runOnUiThread runs this block at once on the main thread and posts it otherwise,
                // so the catch below only sees exceptions thrown during a direct run.
                val navController = NavHostFragment.findNavController(this@BaseNavigationFragment)

                // Skips navigating when the action leads to the destination already shown.
                val currentDestination = navController.currentDestination
                // Example: the current destination is A and the action leads to B, so B == A is
                // false and navigation runs; an action leading back to A is skipped. When A has no
                // such action, null is compared with A's id, the result is false, and navigate is
                // called anyway.
                val isCurrentDestination = currentDestination
                    ?.getAction(directions.actionId)?.destinationId == currentDestination?.id

                if (!isCurrentDestination) {
                    navController.navigate(directions)
                }

            }
        } catch (e: IllegalArgumentException) {
            // navigate throws this when the action cannot be resolved from the current
            // destination; it is logged and not rethrown.
            AppLog.logDebug(TAG, e.message)
        }
    }

    open fun navigateUp() {
        // Pops one entry from the enclosing NavController's back stack.
        activity?.runOnUiThread { NavHostFragment.findNavController(this@BaseNavigationFragment).navigateUp() }
    }

    open fun onClickContinue() {
        Log.d(TAG, "onClickContinue")
    }


    /**
     * Hides the keyboard from the currently focused view.
     */
    open fun hideKeyboard() {
        // currentFocus is null when no view has focus; there is then no window token, and nothing
        // is hidden.
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Display the loading dialog.
     */
    open fun showLoading() {
        // Clears any earlier dialog first, so at most one loader is tracked at a time.
        hideLoading()
        // A null context means the fragment is not attached; no loader is created, and
        // loadingDialog stays null.
        if (context != null) {
            loadingDialog = LoaderUtils.createLoader(requireContext())
        }
    }

    /**
     * Hide the loading dialog.
     */
    open fun hideLoading() {
        try {
            if (loadingDialog != null) {
                // A dialog that exists but is not showing stays in the field; only a showing
                // dialog is cancelled, cleared and followed by LoaderUtils.dismissLoader.
                if (loadingDialog?.isShowing == true) {
                    loadingDialog?.cancel()
                    loadingDialog = null
                    LoaderUtils.dismissLoader()
                }
            }
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Cancelling a dialog whose window is already gone can throw this; the field then
            // keeps its old value.
            Log.d(TAG, "hideLoading: " + illegalArgumentException.message)
        }
    }

    fun showKeyboard(view: View?) {
        // A detached fragment has no activity, so the manager is null and the request is skipped.
        val inputMethodManager = activity?.getSystemService((Context.INPUT_METHOD_SERVICE)) as InputMethodManager?
        inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    open fun isGpsEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Checks only the GPS provider, so network-based location being on does not count.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }


    protected open val mapController: BreadcrumbTrailManager?
        get() = navigationRootFragment?.breadcrumbTrailManager

    open val supportNavigation: SupportNavigationFragment?
        get() = navigationRootFragment?.supportNavigation

    open val navigationSession: GoogleMap?
        get() = navigationRootFragment?.navigationSession

    open val speechRecognizer: SpeechRecognizer?
        get() = navigationRootFragment?.speechRecognizer

    open val navigator: Navigator?
        get() = navigationRootFragment?.navigator

    /**
     * Returns the trip session's last known location, or null when the root, the session or a fix
     * is missing.
     */
    protected val currentLocation: Location?
        get() = navigationRootFragment?.tripSession?.fetchLastLocation()

    /**
     * Each read of currentLocation calls fetchLastLocation again, so the null check and the two
     * coordinate reads query the session separately.
     */
    val currentRouteLocation: RouteLocation?
        get() = if (currentLocation != null) RouteLocation(
            currentLocation?.latitude,
            currentLocation?.longitude
        ) else null

    open fun stopVoiceRecognition() {
        speechRecognizer?.stopListening()
    }

    open fun showCustomAlert(message: String?) {
        try {
            val inflater =
                requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without a parent; the layout only gets a container when the dialog sets it
            // as its view.
            val layout = inflater.inflate(R.layout.dialog_customalert, null)

            // Find views
            val messageTextView = layout.findViewById<TextView>(R.id.textView_alert_message)!!
            messageTextView.text = message

            val okButton = layout.findViewById<TextView>(R.id.textView_alert_okbutton)!!

            // Build AlertDialog
            val alertDialogBuilder = AlertDialog.Builder(requireContext())
            alertDialogBuilder.setView(layout)
            // Back presses and outside touches do not close the dialog; only the OK button
            // dismisses it.
            alertDialogBuilder.setCancelable(false)

            val dialog = alertDialogBuilder.create()

            // Handle OK Button Click
            okButton.setOnClickListener {
                dialog.dismiss()
            }

            // Show Alert Dialog
            dialog.show()
        } catch (e: Exception) {
            // Any failure, such as a detached fragment in requireActivity or a missing view behind
            // the !! operators, is logged, and no dialog is shown.
            AppLog.logException(e)
        }
    }

    open fun importGpx() {
        Log.d(TAG, "importGpx: ")
    }

    open fun handlePermissionDenied(
        storagePermissions: String?,
        storagePermissions2: String?,
        fineLocationPermission: String?,
        coarseLocationPermission: String?,
    ) {
        // shouldShowRequestPermissionRationale returns false when the system will not explain a
        // permission again, for example after "don't ask again". If all four return false, a toast
        // points the user to settings; the first one that returns true stops the evaluation and
        // leads to the alert instead. A null argument throws at its !!.
        if (!shouldShowRequestPermissionRationale(storagePermissions!!)
            && !shouldShowRequestPermissionRationale(storagePermissions2!!)
            && !shouldShowRequestPermissionRationale(fineLocationPermission!!)
            && !shouldShowRequestPermissionRationale(coarseLocationPermission!!)
        ) {
            Toast.makeText(
                requireActivity(),
                resources.getString(R.string.text_settings_enable),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            showCustomAlert(resources.getString(R.string.text_permission_necessary))
        }
    }

    open fun handleSharedRoute(REErrorListener: ErrorListener) {
        val routeInfo = LoadingDialogHelper.getSharedRoute(requireActivity())
        try {
            val jsonObject = JSONObject(routeInfo)
            // getString throws JSONException when the key is absent, so a missing shareType ends
            // in the catch. The match ignores case, so "tbt_route" also calls onTbtRouteShared.
            if (jsonObject.getString("shareType") != null && jsonObject.getString(
                    "shareType"
                ).equals("TBT_Route", true)
            ) {
                REErrorListener.onTbtRouteShared()
            } else if (jsonObject.getString("shareType") != null && jsonObject.getString(
                    "shareType"
                ).equals("BCT_Route", true)
            ) {
                // A BCT route also needs a "code" key; without it, getString throws, and no
                // listener method is called.
                if (jsonObject.getString("code") != null) {
                    REErrorListener.onBctRouteShared()
                }
            }
        } catch (e: JSONException) {
            // Malformed or incomplete JSON produces only a stack trace; neither callback fires.
            e.printStackTrace()
        }
    }


    open fun openProfile() {
        val myIntent = Intent(activity, REProfileActivity::class.java)
        this.startActivity(myIntent)
        // Applies the slide animations to the activity start just requested; this is skipped when
        // the fragment has no activity.
        activity?.overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
    }

    companion object {
        private val TAG: String = BaseNavigationFragment::class.java.simpleName
    }

}
