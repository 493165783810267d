package com.solravo.alralin_devia.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A button whose long click needs the finger held down for a time of its own choosing
 * (setLongClickTime) instead of the system's long-press timeout.
 */
public class CustomLongButton extends AppCompatButton {
    /**
     * Hold time in milliseconds; 1000 until setLongClickTime changes it.
     */
    private long longClickTime = 1000;
    private boolean fired;
    /** A long-click listener that returns false lets the click follow when the finger lifts. */
    private final Runnable longClick = () -> fired = performLongClick();

    public CustomLongButton(Context context) {
        super(context);
    }

    public CustomLongButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLongClickTime(int millis) {
        longClickTime = millis;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button keeps the platform's own touch handling.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                fired = false;
                setPressed(true);
                // The long click fires only if the finger is still down after longClickTime ms; UP
                // or CANCEL removes it before then.
                postDelayed(longClick, longClickTime);
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longClick);
                setPressed(false);
                // fired holds the long-click listener's result. A click follows only when that
                // returned false or never ran.
                if (!fired) {
                    performClick();
                }
                return true;
            // A cancelled touch gives neither a click nor a long click.
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longClick);
                setPressed(false);
                return true;
            // Moves are consumed with no bounds check, so sliding off the button and lifting still
            // counts as a click.
            default:
                return true;
        }
    }
}
