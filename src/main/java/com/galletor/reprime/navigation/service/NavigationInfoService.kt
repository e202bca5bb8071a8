package com.galletor.reprime.navigation.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.callbacks2.StepChangedCallback
import app.callbacks2.NavInfoCallback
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
    private var stepCallback: StepChangedCallback? = null
    private var navInfoCallback: NavInfoCallback? = null
    private var tracking = false
    private var lastStep: StepInfo? = null

    override fun onBind(intent: Intent): IBinder = binder

    fun setStepCallback(callback: StepChangedCallback) {
        stepCallback = callback
    }

    fun setNavInfoCallback(callback: NavInfoCallback) {
        navInfoCallback = callback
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
        navInfoCallback?.onValue(navInfo)
        val step = navInfo.currentStep
        if (step != null && step != lastStep) {
            lastStep = step
            stepCallback?.onStepChanged(step)
        }
    }
}
