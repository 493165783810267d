/*
 * Thin wrappers over Glide. They load any source Glide accepts into an ImageView, with an optional
 * placeholder and an optional error drawable.
 */
package app.base.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a url, a file path or a drawable id into an ImageView through Glide.
 */
public class ImageLoader2 {

    /**
     * Glide.with ties the request to the given context's lifecycle.
     */
    public static void load(Context context, Object source, ImageView imageView) {
        Glide.with(context).load(source).into(imageView);
    }

    public static void load(Context context, Object source, ImageView imageView, int placeholder) {
        // The placeholder is a drawable resource id, shown until the image arrives.
        Glide.with(context).load(source).apply(new RequestOptions().placeholder(placeholder)).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Same as load, but limited to a url string.
        load(context, url, imageView);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder, int error) {
        // The placeholder shows while loading and the error drawable shows if the load fails.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }
}
