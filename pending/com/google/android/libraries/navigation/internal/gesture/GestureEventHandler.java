package com.google.android.libraries.navigation.internal.gesture;

import com.google.android.libraries.navigation.internal.adp.f_2;
import com.google.android.libraries.navigation.internal.ajg.a_2;

import app.geo.CameraUpdate;

/**
 * Gesture event that is applied to a camera state.
 */
public interface GestureEventHandler {

    /**
     * TouchGestureListener creates these events and passes them to AnimationHandler.handleGesture.
     */
    public boolean isFinished();

    public CameraUpdate apply(CameraUpdate camera, a_2<f_2> listeners, int frame, double time);
}
