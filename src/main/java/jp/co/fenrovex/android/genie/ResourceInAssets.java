/*
 * Groups the asset manager with the asset names of the fonts and of the RGB and CMYK colour
 * profiles, all in final fields. The constructor stores its arguments unchecked, so null or
 * missing names pass through to the renderer.
 */
package jp.co.fenrovex.android.genie;

import android.content.res.AssetManager;

/** The fonts and colour profiles the renderer reads from the app's assets. */
public class ResourceInAssets {
    public final AssetManager assetManager;
    /**
     * Stored as passed in, so later changes the caller makes to the array show through here.
     */
    public final String[] fontFileNames;
    public final String iccRgb;
    public final String iccCmyk;

    public ResourceInAssets(AssetManager assetManager, String[] fontFileNames, String iccRgb, String iccCmyk) {
        this.assetManager = assetManager;
        this.fontFileNames = fontFileNames;
        this.iccRgb = iccRgb;
        this.iccCmyk = iccCmyk;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public String[] getFontFileNames() {
        return fontFileNames;
    }

    public String getIccRgb() {
        return iccRgb;
    }

    public String getIccCmyk() {
        return iccCmyk;
    }
}
