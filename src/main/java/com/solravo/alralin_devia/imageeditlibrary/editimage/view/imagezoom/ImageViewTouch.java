/*
 * Sends each touch event first through a gesture detector that passes flings to an optional
 * listener. The event reaches the base image view only when the detector does not consume it.
 */
package com.solravo.alralin_devia.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The editor's picture view: reports flings to its listener.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    private final GestureDetector gestureDetector;
    private OnImageFlingListener flingListener;

    public interface OnImageFlingListener {
        void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the view receive the rest of the gesture; without
                // it no fling could be detected.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // With no listener set, a fling is still consumed and then dropped.
                if (flingListener != null) {
                    flingListener.onFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
    }

    public void setFlingListener(OnImageFlingListener listener) {
        flingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and fling events stop at the detector; moves and other events the detector does not
        // claim fall through to the base view.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
