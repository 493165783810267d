/*
 * Lets callers get the Bitmap that an object holds or draws.
 */
package app.image.bitmap;

import android.graphics.Bitmap;

public interface BitmapSource {
    Bitmap getBitmap();
}
