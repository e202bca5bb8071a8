/*
 * Declares the callbacks a touch listener drives: beginDrag reports whether a drag starts, the
 * other methods take int pixel positions or gesture objects, and getWidth and getHeight give the
 * size used to scale scrolls.
 */
package com.google.android.libraries.navigation.internal.gesture;

/**
 * Handles animations triggered by touch gestures.
 */
public interface AnimationHandler {

    public boolean beginDrag(int x, int y);

    public void handleSingleTap(int x, int y);

    public void handleLongPress(int x, int y);

    public void handleDrag(int x, int y);

    public void handleDoubleTap(int x, int y);

    public void handleGesture(GestureEventHandler gestureEventHandler);

    public void endDrag();

    public int getWidth();

    public int getHeight();
}
