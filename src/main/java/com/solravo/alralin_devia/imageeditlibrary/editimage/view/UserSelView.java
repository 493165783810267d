package com.solravo.alralin_devia.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The user's picture on the editor, drawn through userMatrix. One finger moves it; two fingers
 * zoom it (touchMode 1) or turn it (touchMode 2); touchMode 0 only moves.
 */
public class UserSelView extends View {
    /**
     * Values other than 1 and 2 act like 0: two fingers do nothing.
     */
    public int touchMode;
    public Bitmap userBitmap;
    public Matrix userMatrix = new Matrix();
    /**
     * View size at the last reset() or updateBounds(). updateBounds() uses it to shift the picture
     * when the view is resized.
     */
    private int boundsWidth;
    private int boundsHeight;
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float lastAngle;

    public UserSelView(Context context) {
        this(context, null);
    }

    public UserSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a new picture, fitted to the view. */
    public void setUserBitmap(Bitmap bitmap) {
        userBitmap = bitmap;
        reset();
    }

    /** Fits the picture inside the view, centred, undoing every zoom, turn and move. */
    public void reset() {
        userMatrix.reset();
        // Recorded even when nothing is fitted, so a later updateBounds() starts from this size.
        boundsWidth = getWidth();
        boundsHeight = getHeight();
        // With no picture, or before layout when the size is 0, the matrix stays identity.
        if (userBitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Example: a 2000x1000 picture in a 1000x1000 view gets scale min(0.5, 1) = 0.5. It is
            // shown 1000x500 and moved down (1000 - 500)/2 = 250.
            float scale = Math.min((float) getWidth() / userBitmap.getWidth(), (float) getHeight() / userBitmap.getHeight());
            userMatrix.setScale(scale, scale);
            userMatrix.postTranslate((getWidth() - userBitmap.getWidth() * scale) / 2,
                    (getHeight() - userBitmap.getHeight() * scale) / 2);
        }
        invalidate();
    }

    /** After the view was resized, keeps the picture where it was relative to the view's centre. */
    public void updateBounds() {
        if (boundsWidth > 0 && boundsHeight > 0) {
            // Example: width 1000 growing to 1200 moves the picture right by 100, keeping it
            // centred as before.
            userMatrix.postTranslate((getWidth() - boundsWidth) / 2f, (getHeight() - boundsHeight) / 2f);
        }
        boundsWidth = getWidth();
        boundsHeight = getHeight();
    }

    /** Turns the picture a quarter turn clockwise. */
    public void rotate() {
        rotateBy(90);
    }

    /** Turns the picture by the given degrees (clockwise) about its centre. */
    public void rotateBy(int degrees) {
        if (userBitmap == null) {
            return;
        }
        // The mapped bounding box grows after turns that are not multiples of 90, but its centre
        // stays the picture's centre.
        RectF box = box();
        userMatrix.postRotate(degrees, box.centerX(), box.centerY());
        invalidate();
    }

    /** Moves the picture dy down and dx right: the editor's move events give the vertical step first. */
    public void move(int dy, int dx) {
        // postTranslate takes x first, so the arguments are swapped relative to this method's
        // order.
        userMatrix.postTranslate(dx, dy);
        invalidate();
    }

    private RectF box() {
        RectF rect = new RectF(0, 0, userBitmap.getWidth(), userBitmap.getHeight());
        userMatrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (userBitmap != null) {
            canvas.drawBitmap(userBitmap, userMatrix, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (userBitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    // lastSpan > 0 avoids dividing by zero when two fingers come down on the same
                    // point. Example: a span going from 200 to 300 zooms 1.5x about the fingers'
                    // midpoint.
                    if (touchMode == 1 && lastSpan > 0) {
                        float span = span(event);
                        userMatrix.postScale(span / lastSpan, span / lastSpan, midX, midY);
                        lastSpan = span;
                    } else if (touchMode == 2) {
                        float angle = angle(event);
                        userMatrix.postRotate(angle - lastAngle, midX, midY);
                        lastAngle = angle;
                    }
                } else {
                    // lastX/lastY are not updated while two fingers are down. ACTION_POINTER_UP
                    // sets them again before one-finger moves resume.
                    userMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the picture from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            default:
                break;
        }
        // Every event is consumed once a picture is set, so the view keeps the whole gesture.
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Angle of the line from finger 0 to finger 1, in degrees. y grows downward, so a rising
        // angle turns the picture clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
