// Stand-in for PictureSelector 2.x (com.luck.picture.lib), not served on Maven Central for android.support: only the members this app calls.
package com.luck.picture.lib.config;

import android.content.Context;

/** The options of the last opened picker; the result of that picker is read with them. */
public final class PictureSelectionConfig {
    private static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();

    public Context context;
    public int mimeType = PictureMimeType.TYPE_IMAGE;
    public int themeStyleId;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public boolean isCamera = true;
    public boolean enablePreview = true;
    public String suffixType = ".jpg";
    public boolean isCompress;
    public boolean synOrAsy = true;
    public String compressSavePath;
    public int overrideWidth;
    public int overrideHeight;

    private PictureSelectionConfig() {
    }

    public static PictureSelectionConfig getInstance() {
        return INSTANCE;
    }

    /** Back to the defaults, as when a new picker is opened. */
    public void reset() {
        mimeType = PictureMimeType.TYPE_IMAGE;
        themeStyleId = 0;
        maxSelectNum = 9;
        minSelectNum = 0;
        isCamera = true;
        enablePreview = true;
        suffixType = ".jpg";
        isCompress = false;
        synOrAsy = true;
        compressSavePath = null;
        overrideWidth = 0;
        overrideHeight = 0;
    }
}
