package com.film.app.image.edit.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One sticker on the editor's sticker layer: its bitmap drawn through its matrix (view
 * coordinates). Type 0 is an image sticker, type 1 a text sticker.
 */
public class StickerBase {
    public int type;
    public boolean selected;
    public Matrix matrix = new Matrix();
    public Bitmap bitmap;

    public StickerBase(Bitmap bitmap) {
        this(0, bitmap);
    }

    protected StickerBase(int type, Bitmap bitmap) {
        this.type = type;
        this.bitmap = bitmap;
    }

    /** The sticker's bounding box on the layer. */
    public RectF bounds() {
        // Needs a bitmap: with bitmap null this throws.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Whether the layer point (x, y) falls on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero cannot be inverted; such a sticker is hit nowhere.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Points on the edges count as inside.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    /** Turns the sticker by the given degrees (clockwise) about its centre. */
    public void rotate(int degrees) {
        // The pivot is the current centre on the layer, so repeated steps turn the sticker in
        // place without drifting.
        RectF box = bounds();
        matrix.postRotate(degrees, box.centerX(), box.centerY());
    }

    /** Moves the sticker dy down and dx right: the editor's move events give the vertical step first. */
    public void move(int dy, int dx) {
        matrix.postTranslate(dx, dy);
    }
}
