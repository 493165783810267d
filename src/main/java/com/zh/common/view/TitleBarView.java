/*
 * Builds the bar in code rather than from a layout. Three text views sit in a FrameLayout, placed
 * by gravity at the start, the centre and the end, and each is padded by 12dp in pixels. The
 * centre and right views are kept in fields so the setters can change their text, visibility and
 * click handling later. The right view starts gone and appears on the first setRightText.
 */
package com.zh.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A screen's title bar: a back arrow that closes the screen, the title in the middle and an
 * optional text button on the right.
 */
public class TitleBarView extends FrameLayout {
    private final TextView centerText;
    private final TextView rightText;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12dp with the display density and truncates; for example, density 3 gives 36
        // px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextSize(18);
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(v -> {
            // Only an Activity context can be finished; under any other context the arrow does
            // nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        centerText = new TextView(context);
        centerText.setTextSize(18);
        centerText.setPadding(padding, padding, padding, padding);
        addView(centerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightText = new TextView(context);
        rightText.setPadding(padding, padding, padding, padding);
        // Takes no space until setRightText or setRightTextVisibility shows it.
        rightText.setVisibility(View.GONE);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setCenterText(String text) {
        centerText.setText(text);
    }


    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRightTextVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
