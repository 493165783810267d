package jp.co.fenrovex.android.genie;

/** The print resolutions (dpi) the renderer draws at. */
public class PagePreviewData {
    /**
     * These are dots per inch; 600 dpi draws about 3.3 times as many dots per line as 180.
     */
    public static final int PAPER_DPI_180 = 180;
    public static final int PAPER_DPI_360 = 360;
    public static final int PAPER_DPI_600 = 600;
}
