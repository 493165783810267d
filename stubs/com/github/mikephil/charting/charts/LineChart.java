// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), not served on Maven Central: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * Draws each data set as a line through its entries, with optional circles and value labels,
 * inside the axes: x labels along the top or bottom, y labels on the left and/or right, all made
 * by the axes' formatters. {@link #zoom} widens the x axis; when zoomed the plot can be dragged
 * sideways. Pinch and double-tap zooming are not implemented.
 */
public class LineChart extends View {

    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            return value == (int) value ? String.valueOf((int) value) : String.format(java.util.Locale.ROOT, "%.1f", value);
        }
    };

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final RectF content = new RectF();
    private final float density;
    private Description description = new Description();
    private LineData data;
    /**
     * These three flags are stored and never read here, whereas in the library they switch pinch
     * zooming on each axis and double-tap zooming.
     */
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean dragEnabled = true;
    /** How many times the x range is stretched; 1 shows all of it. */
    private float scaleX = 1f;
    /** First x value shown, when zoomed in. */
    private float viewStartX = Float.NaN;
    private float phaseX = 1f;
    private float lastTouchX;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(density * 0.5f);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setData(LineData data) {
        this.data = data;
        viewStartX = Float.NaN;
        invalidate();
    }

    /** Null removes the description text. */
    public void setDescription(Description description) {
        this.description = description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * Multiplies the current zoom by scaleX (y zoom is not kept); the left edge of the view stays
     * where it is.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        this.scaleX = Math.max(1f, this.scaleX * scaleX);
        invalidate();
    }

    /** Draws the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    // --- ranges ---------------------------------------------------------------------------

    private float dataMinX() {
        float min = Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            min = Math.min(min, set.getXMin());
        }
        return min;
    }

    private float dataMaxX() {
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            max = Math.max(max, set.getXMax());
        }
        return max;
    }

    private float[] yRange(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            min = Math.min(min, set.getYMin());
            max = Math.max(max, set.getYMax());
        }
        // Without a custom minimum the low end here is the lowest point itself, whereas the
        // library by default also leaves 10% of the range below it.
        if (axis.isAxisMinCustom()) {
            min = axis.getAxisMinimum();
        }
        if (axis.isAxisMaxCustom()) {
            max = axis.getAxisMaximum();
        } else {
            // 10% room above the highest point, as the library leaves by default.
            max = max + Math.max(Math.abs(max - min), 1f) * 0.1f;
        }
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    /** The label values of an axis over [min, max]. */
    private float[] labelValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + (max - min) * i / (count - 1);
            }
            return values;
        }
        // Here the raw step is only raised to the granularity or a multiple of it; the library
        // first rounds the raw step to a round figure, so its labels can fall on other values.
        float step = (max - min) / count;
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) {
            step = axis.getGranularity();
        } else if (axis.isGranularityEnabled() && axis.getGranularity() > 0) {
            step = (float) Math.ceil(step / axis.getGranularity()) * axis.getGranularity();
        }
        if (step <= 0) {
            return new float[]{min};
        }
        float first = (float) Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step) + 1;
        float[] values = new float[Math.max(n, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = first + step * i;
        }
        return values;
    }

    private static String format(AxisBase axis, float value) {
        ValueFormatter f = axis.getValueFormatter() != null ? axis.getValueFormatter() : DEFAULT_FORMATTER;
        return f.getFormattedValue(value);
    }

    // --- drawing --------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (data == null || data.getDataSets().isEmpty() || dataMinX() > dataMaxX()) {
            textPaint.setTextSize(12 * density);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        float xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : dataMinX();
        float xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : dataMaxX();
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        float visibleRange = (xMax - xMin) / scaleX;
        if (Float.isNaN(viewStartX)) {
            viewStartX = xMin;
        }
        viewStartX = Math.max(xMin, Math.min(xMax - visibleRange, viewStartX));
        float viewEndX = viewStartX + visibleRange;
        float[] left = yRange(axisLeft);
        float[] right = yRange(axisRight);
        float[] leftLabels = labelValues(axisLeft, left[0], left[1]);
        float[] rightLabels = labelValues(axisRight, right[0], right[1]);

        // room for the labels around the plot
        float pad = 8 * density;
        content.set(pad, pad, getWidth() - pad, getHeight() - pad);
        if (axisLeft.isEnabled()) {
            content.left += labelWidth(axisLeft, leftLabels);
        }
        if (axisRight.isEnabled()) {
            content.right -= labelWidth(axisRight, rightLabels);
        }
        if (xAxis.isEnabled()) {
            textPaint.setTextSize(xAxis.getTextSize() * density);
            float h = textPaint.getFontSpacing() + 4 * density;
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                content.bottom -= h;
            } else {
                content.top += h;
            }
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        drawYAxis(canvas, axisLeft, leftLabels, left, content.left, Paint.Align.RIGHT, -4 * density);
        drawYAxis(canvas, axisRight, rightLabels, right, content.right, Paint.Align.LEFT, 4 * density);
        drawXAxis(canvas, viewStartX, viewEndX);

        canvas.save();
        canvas.clipRect(content);
        // Every data set is drawn against the left axis range here, and yRange above takes all
        // sets for both axes; in the library each set is plotted against the axis it depends on,
        // which is left by default.
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, viewStartX, viewEndX, left[0], left[1]);
        }
        canvas.restore();

        if (description != null && description.isEnabled() && description.getText() != null) {
            textPaint.setTextSize(description.getTextSize() * density);
            textPaint.setColor(description.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - pad, getHeight() - pad, textPaint);
        }
    }

    private float labelWidth(YAxis axis, float[] labels) {
        textPaint.setTextSize(axis.getTextSize() * density);
        float width = 0;
        for (float v : labels) {
            width = Math.max(width, textPaint.measureText(format(axis, v)));
        }
        return width + 8 * density;
    }

    private float toPixelX(float x, float start, float end) {
        return content.left + (x - start) / (end - start) * content.width();
    }

    private float toPixelY(float y, float min, float max) {
        return content.bottom - (y - min) / (max - min) * content.height();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] labels, float[] range, float lineX,
                           Paint.Align align, float textOffset) {
        if (!axis.isEnabled()) {
            return;
        }
        textPaint.setTextSize(axis.getTextSize() * density);
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(align);
        for (float v : labels) {
            float y = toPixelY(v, range[0], range[1]);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, gridPaint);
            }
            canvas.drawText(format(axis, v), lineX + textOffset, y + textPaint.getTextSize() / 3f, textPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(Color.GRAY);
            linePaint.setStrokeWidth(axis.getAxisLineWidth() * density);
            canvas.drawLine(lineX, content.top, lineX, content.bottom, linePaint);
        }
    }

    private void drawXAxis(Canvas canvas, float start, float end) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? content.bottom : content.top;
        textPaint.setTextSize(xAxis.getTextSize() * density);
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textY = bottom ? lineY + 2 * density + textPaint.getTextSize() : lineY - 4 * density;
        for (float v : labelValues(xAxis, start, end)) {
            float x = toPixelX(v, start, end);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
            }
            canvas.drawText(format(xAxis, v), x, textY, textPaint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(Color.GRAY);
            linePaint.setStrokeWidth(xAxis.getAxisLineWidth() * density);
            canvas.drawLine(content.left, lineY, content.right, lineY, linePaint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float start, float end, float yMin, float yMax) {
        List<Entry> entries = set.getValues();
        // while animating only the first part of the entries is drawn
        int count = Math.round(entries.size() * phaseX);
        if (count == 0) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            float px = toPixelX(e.getX(), start, end);
            float py = toPixelY(e.getY(), yMin, yMax);
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        // Only the first colour is used for the whole line here, whereas the library draws each
        // segment in its own colour when a set has more than one.
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, linePaint);

        ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : DEFAULT_FORMATTER;
        textPaint.setTextSize(set.getValueTextSize() * density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float radius = 4 * density;
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            float px = toPixelX(e.getX(), start, end);
            float py = toPixelY(e.getY(), yMin, yMax);
            // Circles are solid here, whereas the library by default draws a hole in the middle of
            // each.
            if (set.isDrawCirclesEnabled()) {
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, radius, linePaint);
            }
            // Values are drawn here however many entries there are; the library draws them only
            // while the entry count stays below the chart's maximum visible count times the x
            // zoom.
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(formatter.getFormattedValue(e.getY()), px, py - radius - 2 * density, textPaint);
            }
        }
    }

    /** Dragging sideways moves the visible x range while zoomed in. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps do nothing here, whereas the library highlights the touched entry by default.
        if (!dragEnabled || scaleX <= 1f || data == null || content.width() <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : dataMinX();
                float xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : dataMaxX();
                float visibleRange = (xMax - xMin) / scaleX;
                viewStartX -= (event.getX() - lastTouchX) / content.width() * visibleRange;
                lastTouchX = event.getX();
                invalidate();
                return true;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
    }
}
