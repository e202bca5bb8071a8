/*
 * Turns touch callbacks into calls on an AnimationHandler. Each down asks the handler whether a
 * drag begins. While that drag flag is set, scrolls go to handleDrag and single taps, double taps,
 * long presses, flings and rotations are skipped. Otherwise scrolls, flings and rotations are
 * passed to handleGesture as gesture objects, and taps go to the matching handle method. onScroll
 * stores values that a later onFling reuses, so a fling depends on the last scroll, and the drag
 * flags are reset at each down.
 */
package com.google.android.libraries.navigation.internal.gesture;

import android.view.MotionEvent;

import com.google.android.libraries.navigation.internal.ada.p_2;
import com.google.android.libraries.navigation.internal.ada.t_2;
import com.google.android.libraries.navigation.internal.ade.m_2;
import com.google.android.libraries.navigation.internal.ade.o_2;
import com.google.android.libraries.navigation.internal.ade.q;
import com.google.android.libraries.navigation.internal.ade.u_2;
import com.google.android.libraries.navigation.internal.adn.b_2;
import com.google.android.libraries.navigation.internal.adn.c_2;
import com.google.android.libraries.navigation.internal.adn.e_2;
import com.google.android.libraries.navigation.internal.adn.f_2;

/**
 * Listens for touch gestures and converts them into gesture events for the animation handler.
 */
public class TouchGestureListener implements m_2 {

    private static final String TAG = "a";
    private final AnimationHandler animationHandler;
    /**
     * Divisor, together with 180, for the rotation difference in a(q); for example 2.0 turns a
     * difference of 36 into 0.1.
     */
    private final double rotationScale;
    /**
     * Public fields, both true at construction; scrollEnabled gates onScroll and onFling, and
     * rotateEnabled gates a(q).
     */
    public boolean scrollEnabled;
    public boolean rotateEnabled;
    /**
     * Set only from beginDrag's result in onDown; while true, taps, long presses, flings and
     * rotations are skipped and scrolls go to handleDrag.
     */
    private boolean dragging;
    /**
     * Written by onScroll and read by onFling, and never reset in onDown, so a fling without a new
     * scroll reuses the values from an earlier gesture's last scroll.
     */
    private float flingVelocityX;
    /**
     * Makes c() call endDrag at most once per down; cleared again in onDown.
     */
    private boolean dragEnded;
    private float flingVelocityY;

    public TouchGestureListener(AnimationHandler animationHandler, double rotationScale) {
        this.animationHandler = t_2.a(animationHandler, "animationHandler");
        this.rotationScale = rotationScale;
        this.scrollEnabled = true;
        this.rotateEnabled = true;
        this.flingVelocityX = 0.0f;
        this.flingVelocityY = 0.0f;
        this.dragging = false;
        this.dragEnded = false;
    }

    @Override
    public final boolean a(o_2 scaleBeginEvent) {
        p_2.a(TAG, 3);
        return true;
    }

    @Override
    public final boolean a(u_2 scaleEndEvent) {
        p_2.a(TAG, 3);
        return true;
    }

    @Override
    public final void a() {
        // No-op
    }

    @Override
    public final void b() {
        // No-op
    }

    @Override
    public final boolean c() {
        p_2.a(TAG, 4);
        // Only a drag begun in onDown is ended, and only the first call after that down reaches
        // endDrag.
        if (dragging && !dragEnded) {
            p_2.a(TAG, 4);
            dragEnded = true;
            animationHandler.endDrag();
        }
        return true;
    }

    @Override
    public final boolean a(q rotateEvent) {
        p_2.a(TAG, 3);
        // During a drag or with rotation off, the event is consumed and has no effect.
        if (dragging || !rotateEnabled) return true;
        
        // If either value is under 1.0 in magnitude, the event is skipped.
        if (Math.abs(rotateEvent.a()) < 1.0f || Math.abs(rotateEvent.d()) < 1.0f) {
            return true;
        }
        
        // Example: a()=30, d()=12 and rotationScale=1 give 18/180 = 0.1.
        float rotation = (float)((rotateEvent.a() - rotateEvent.d()) / (rotationScale * 180.0));
        animationHandler.handleGesture(new e_2(rotation, rotateEvent.b(), rotateEvent.c()));
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        p_2.a(TAG, 3);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        // No-op
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        p_2.a(TAG, 3);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        p_2.a(TAG, 4);
        // Cleared first, so a null event leaves no drag state behind from an earlier gesture.
        dragging = false;
        dragEnded = false;
        // Sent on every down, before the null check, so it is sent even when no drag can start.
        animationHandler.handleGesture(new f_2(true));
        if (motionEvent == null) {
            p_2.a(TAG, 6);
            return true;
        }
        // The handler decides from the touch point whether a drag starts; coordinates are
        // truncated to int.
        dragging = animationHandler.beginDrag((int)motionEvent.getX(), (int)motionEvent.getY());
        if (dragging) {
            p_2.a(TAG, 4);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        p_2.a(TAG, 4);
        if (motionEvent == null) {
            p_2.a(TAG, 6);
            return;
        }
        if (!dragging) {
            p_2.a(TAG, 3);
            animationHandler.handleLongPress((int)motionEvent.getX(), (int)motionEvent.getY());
        }
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        p_2.a(TAG, 3);
        if (motionEvent == null) {
            p_2.a(TAG, 6);
            return true;
        }
        // Action 1 is MotionEvent.ACTION_UP, so the double tap fires once, when the second tap
        // lifts, and not on its down or its moves.
        if (!dragging && motionEvent.getAction() == 1) {
            p_2.a(TAG, 3);
            animationHandler.handleDoubleTap((int)motionEvent.getX(), (int)motionEvent.getY());
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        p_2.a(TAG, 3);
        if (motionEvent == null) {
            p_2.a(TAG, 6);
            return true;
        }
        if (dragging) {
            return true;
        }
        p_2.a(TAG, 3);
        animationHandler.handleSingleTap((int)motionEvent.getX(), (int)motionEvent.getY());
        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        p_2.a(TAG, 3);
        if (motionEvent == null || motionEvent2 == null) {
            p_2.a(TAG, 6);
            return true;
        }
        if (!dragging && scrollEnabled) {
            // The fling uses the velocity recorded by the last scroll, not the detector's velocity.
            float clampedX = flingVelocityX;
            float clampedY = flingVelocityY;
            clampedX = com.google.android.libraries.navigation.internal.ads.f_2.a(clampedX, -2.5f, 2.5f);
            clampedY = com.google.android.libraries.navigation.internal.ads.f_2.a(clampedY, -2.5f, 2.5f);
            // The stored X and Y values are weighted differently, by 0.8 and 0.5.
            animationHandler.handleGesture(new b_2(clampedX * 0.8f, clampedY * 0.5f));
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        p_2.a(TAG, 3);
        if (motionEvent == null || motionEvent2 == null) {
            p_2.a(TAG, 6);
            return true;
        }
        // A drag uses the current point of the second event rather than the distances, and it
        // ignores scrollEnabled.
        if (dragging) {
            animationHandler.handleDrag((int)motionEvent2.getX(), (int)motionEvent2.getY());
            return true;
        }
        if (!scrollEnabled) return true;
        
        int width = animationHandler.getWidth();
        int height = animationHandler.getHeight();
        // With a zero size the divisions below would have no usable result, so nothing is sent.
        if (width == 0 || height == 0) return true;
        
        // Example: distanceX=50 stores 1.0 and distanceY=50 stores -0.5; onFling later passes
        // these through f_2.a with -2.5 and 2.5 and then weights them.
        flingVelocityX = 0.02f * distanceX;
        flingVelocityY = -0.01f * distanceY;
        // The same f_2.a call, with false and then true and 90.0, gives the spans that scale the Y
        // and X distances.
        float verticalSpan = (float)com.google.android.libraries.navigation.internal.ads.f_2.a(false, width, height, 90.0);
        float horizontalSpan = (float)com.google.android.libraries.navigation.internal.ads.f_2.a(true, width, height, 90.0);
        // X becomes distanceX * horizontalSpan / width; Y is divided by -height, which flips its
        // sign.
        animationHandler.handleGesture(new c_2(distanceX * horizontalSpan / width, distanceY * verticalSpan / -height));
        return true;
    }
}
