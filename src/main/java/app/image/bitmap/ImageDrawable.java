/*
 * Wraps a Bitmap as a Drawable that paints it at the canvas origin and also hands out that same
 * Bitmap through BitmapSource. A single Paint holds every drawing setting, so alpha, color filter
 * and anti-aliasing changes all apply to each later draw.
 */
package app.image.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class ImageDrawable extends Drawable implements BitmapSource {

    public Bitmap bitmap;
    public Paint paint;

    public ImageDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint = new Paint();
        // Dithering and bitmap filtering smooth color steps and any scaling that the canvas matrix
        // applies when drawing.
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    public void setAntiAlias(boolean b) {
        paint.setAntiAlias(b);
        // invalidateSelf asks the attached callback to redraw so that the new anti-alias setting
        // shows.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws at (0,0) at the bitmap's own size and does not use getBounds().
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getMinimumHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getMinimumWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getOpacity() {
        // Reports translucent whatever the bitmap's pixels are.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Decodes the whole stream into a Bitmap first, then passes it to the Bitmap constructor.
     */
    public ImageDrawable(Resources res, InputStream is) {
        this(BitmapFactory.decodeStream(is));
    }

}
