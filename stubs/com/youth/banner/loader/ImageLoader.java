// Stand-in for Banner 1.x (com.youth.banner), not served on Maven Central: only the members this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner image into its ImageView; the app's loader extends this and implements
 * {@link #displayImage}.
 */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
