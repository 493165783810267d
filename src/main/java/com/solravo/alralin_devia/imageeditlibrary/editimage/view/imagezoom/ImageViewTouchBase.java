package com.solravo.alralin_devia.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that places its picture through a matrix by a display type: fitted to the view
 * (FIT_TO_SCREEN), fitted only when larger (FIT_IF_BIGGER) or at its own size (NONE), centred.
 */
public class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        NONE, FIT_TO_SCREEN, FIT_IF_BIGGER
    }

    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fit() places the picture with setImageMatrix, which takes effect only under
        // ScaleType.MATRIX.
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        fit();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refits only when the layout changed, so an unchanged layout pass keeps the current
        // matrix.
        if (changed) {
            fit();
        }
    }

    private void fit() {
        Drawable drawable = getDrawable();
        // The box excludes padding, because ImageView draws the matrix inside the padding.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        Matrix matrix = new Matrix();
        // A drawable without an intrinsic size reports -1. In that case, or with no drawable or no
        // laid-out size, the identity matrix is set.
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            float scale = Math.min(width / dw, height / dh);
            // && binds tighter than ||. Example: a 500x500 picture in a 1000x800 box gets scale
            // 1.6 under FIT_TO_SCREEN. Under FIT_IF_BIGGER it gets 1 and is moved by (250, 150).
            if (displayType == DisplayType.NONE || displayType == DisplayType.FIT_IF_BIGGER && scale > 1) {
                scale = 1;
            }
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - dw * scale) / 2, (height - dh * scale) / 2);
        }
        setImageMatrix(matrix);
    }

    /** Maps the picture's pixels to the view's: the save task inverts it to bring the layers onto the picture. */
    public Matrix getImageViewMatrix() {
        // A copy, so changing the result does not move the picture.
        return new Matrix(getImageMatrix());
    }
}
