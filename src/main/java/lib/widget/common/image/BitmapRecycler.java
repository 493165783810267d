/*
 * Releases a bitmap's pixel memory unless it is null or already recycled, and detaches an
 * ImageView's drawable unless the view is null.
 */
package lib.widget.common.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Frees bitmaps that are no longer shown.
 */
public class BitmapRecycler {

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void clearImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
