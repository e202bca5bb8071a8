package com.galletor.reprime.navigation.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.callbacks2.ErrorCallback
import app.callbacks2.ValueCallback2
import com.google.android.libraries.navigation.NavInfo
import com.google.android.libraries.navigation.StepInfo

/**
 * The service the navigator sends its turn-by-turn updates to (Navigator.registerServiceForNavUpdates).
 * While tracking, each NavInfo goes to the value callback, and a step that differs from the last
 * one reported goes to the step callback. NavigationFragment binds to it through LocalBinder.
 */
class NavigationInfoService : Service() {

    inner class LocalBinder : Binder() {
        fun getService(): NavigationInfoService = this@NavigationInfoService
    }

    private val binder = LocalBinder()
    private var stepCallback: ErrorCallback? = null
    private var valueCallback: ValueCallback2? = null
    private var tracking = false
    private var lastStep: StepInfo? = null

    override fun onBind(intent: Intent): IBinder = binder

    fun setErrorCallback(callback: ErrorCallback) {
        stepCallback = callback
    }

    fun setValueCallback(callback: ValueCallback2) {
        valueCallback = callback
    }

    fun startTracking() {
        tracking = true
    }

    fun stopUpdates() {
        tracking = false
    }

    /** Guidance to a destination ended (an arrival): the next route starts with no step reported. */
    fun stopNavigation() {
        lastStep = null
    }

    /** A new route (or a reroute) reports its first step again. */
    fun reroute() {
        lastStep = null
    }

    fun onRouteChanged() {
        lastStep = null
    }

    /** One update from the navigator. */
    fun onNavInfo(navInfo: NavInfo) {
        if (!tracking) return
        valueCallback?.onValue(navInfo)
        val step = navInfo.currentStep
        if (step != null && step != lastStep) {
            lastStep = step
            stepCallback?.onError(step)
        }
    }
}
