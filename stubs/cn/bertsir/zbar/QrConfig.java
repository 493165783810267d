// Stand-in for zbarLibary 1.4.x (cn.bertsir.zbar), not served on Maven Central: only the members this app calls.
package cn.bertsir.zbar;

import java.io.Serializable;

/** Options of the scan screen, built with QrConfig.Builder. */
public class QrConfig implements Serializable {
    public static final int SCREEN_PORTRAIT = 1;
    public static final int SCREEN_LANDSCAPE = 2;
    public static final int SCREEN_SENSOR = 3;

    public String desText = "";
    public boolean showDes = true;
    public boolean showLight = true;
    public boolean showTitle = true;
    public boolean showAlbum = true;
    public boolean needCrop = true;
    public int cornerColor;
    public int lineColor;
    public int lineSpeed = 1000;
    public int scanType = 1;
    public int scanViewType = 1;
    public int customBarcodeFormat = -1;
    public boolean playSound = true;
    public int dingPath;
    public boolean onlyCenter;
    public String titleText = "";
    public int titleBackgroundColor = 0xff000000;
    public int titleTextColor = 0xffffffff;
    public boolean showZoom;
    public boolean autoZoom = true;
    public int screenOrientation = SCREEN_PORTRAIT;

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setDesText(String text) {
            config.desText = text;
            return this;
        }

        public Builder setShowDes(boolean show) {
            config.showDes = show;
            return this;
        }

        public Builder setShowLight(boolean show) {
            config.showLight = show;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            config.showTitle = show;
            return this;
        }

        public Builder setShowAlbum(boolean show) {
            config.showAlbum = show;
            return this;
        }

        public Builder setNeedCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public Builder setCornerColor(int color) {
            config.cornerColor = color;
            return this;
        }

        public Builder setLineColor(int color) {
            config.lineColor = color;
            return this;
        }

        public Builder setLineSpeed(int speed) {
            config.lineSpeed = speed;
            return this;
        }

        public Builder setScanType(int type) {
            config.scanType = type;
            return this;
        }

        public Builder setScanViewType(int type) {
            config.scanViewType = type;
            return this;
        }

        public Builder setCustombarcodeformat(int format) {
            config.customBarcodeFormat = format;
            return this;
        }

        public Builder setPlaySound(boolean play) {
            config.playSound = play;
            return this;
        }

        public Builder setDingPath(int rawId) {
            config.dingPath = rawId;
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            config.onlyCenter = onlyCenter;
            return this;
        }

        public Builder setTitleText(String text) {
            config.titleText = text;
            return this;
        }

        public Builder setTitleBackgroudColor(int color) {
            config.titleBackgroundColor = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder setShowZoom(boolean show) {
            config.showZoom = show;
            return this;
        }

        public Builder setAutoZoom(boolean auto) {
            config.autoZoom = auto;
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            config.screenOrientation = orientation;
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}
