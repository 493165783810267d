/*
 * Runs a native PDF rendering job and reports its result as integer codes. The constructor checks
 * and stores the collaborators, and startRender sends PDF targets to renderPDF. renderPDF reads
 * the print size, finishing, N-up and trimming settings, replacing each missing object with fixed
 * defaults. It turns enum settings into the int indexes below through three small lookup classes,
 * then makes one call to the native jniStartRenderPDF. The int array that call returns is kept in
 * errorCodes_, and its first element becomes the return value. renderNotifyCallback hands
 * notifications on to the NotifyCallback given at construction.
 */
package jp.co.fenrovex.android.genie;

import android.content.Context;
import android.content.res.AssetManager;

import java.nio.ByteBuffer;
import java.util.EnumMap;

public class GenieRender {

    static {
        // Runs once, when the class is initialized, so the native methods declared below can be
        // bound before any instance calls them.
        System.loadLibrary("genie");
    }

    /**
     * The lookup classes below turn GenieDefine enum values into these ints, and those ints are
     * what jniStartRenderPDF receives for nupOrder, orientation and rotate180.
     */
    public static final int IDX_ORDER_2UP_TOP_TO_BOTTOM    = 0;
    public static final int IDX_ORDER_2UP_BOTTOM_TO_TOP    = 1;
    public static final int IDX_ORDER_2UP_RIGHT_TO_LEFT    = 2;
    public static final int IDX_ORDER_2UP_LEFT_TO_RIGHT    = 3;
    public static final int IDX_ORDER_NUP_LEFTTOP_TO_RIGHT = 4;
    public static final int IDX_ORDER_NUP_LEFTTOP_TO_BOTTOM = 5;
    public static final int IDX_ORDER_NUP_RIGHTTOP_TO_LEFT = 6;
    public static final int IDX_ORDER_NUP_RIGHTTOP_TO_BOTTOM = 7;

    public static final int IDX_ORIENTATION_PORTRAIT           = 0;
    public static final int IDX_ORIENTATION_LANDSCAPE          = 1;
    public static final int IDX_ORIENTATION_SAME_AS_INPUT      = 2;

    public static final int IDX_ROTATION_180_NONE              = 0;
    public static final int IDX_ROTATION_180_EVEN_PAGE         = 1;
    public static final int IDX_ROTATION_180_ODD_PAGE          = 2;
    public static final int IDX_ROTATION_180_ALL_PAGE          = 3;

    /**
     * Set only by the six-argument constructor, after each collaborator has been checked for null;
     * renderPDF and renderNotifyCallback read them later.
     */
    public Context appContext_;
    public NotifyCallback notifyCallback_;
    public RenderTarget renderTarget_;
    public RenderSettings renderSettings_;
    public ResourceInAssets resourceInAssets_;
    public UserSettings userSettings_;
    /**
     * Stays null until renderPDF runs, and afterwards holds either the array the native call
     * returned or the preset values that renderPDF writes before that call.
     */
    public int[] errorCodes_;

    /**
     * Takes every render setting as a flat primitive, string or array argument, with the enum
     * settings already turned into indexes. renderPDF treats element 0 of the returned array as
     * the overall result code.
     */
    private native int[] jniStartRenderPDF(String pdfFile,
                                           String password,
                                           int format,
                                           int mediaShortEdge,
                                           int mediaLongEdge,
                                           int orientation,
                                           boolean autoRotation,
                                           boolean paperFitting,
                                           int dpiOfPhysicalPaperSize,
                                           String pageRange,
                                           int bandWidth,
                                           int rollPaperWidthPixel,
                                           boolean paperSaving,
                                           int rotate180,
                                           boolean reverse,
                                           int numPages,
                                           String fontFileDirectory[],
                                           AssetManager assetManager,
                                           int memoryLimit,
                                           String profileRgb,
                                           String profileCmyk,
                                           int progintv,
                                           int nup,
                                           int nupOrder,
                                           double defaultGapX,
                                           double defaultGapY,
                                           int edgeGapTop,
                                           int edgeGapBottom,
                                           int edgeGapLeft,
                                           int edgeGapRight);

    // Converts the N-up order to the index used by the native renderer
    private static class NupOrderUtil {
        /**
         * Filled once in the static block, with one entry for each NupOrder constant listed there.
         */
        public static EnumMap<GenieDefine.NupOrder, Integer> nupOrderMap;

        static {
            NupOrderUtil.nupOrderMap = new EnumMap<GenieDefine.NupOrder, Integer> (GenieDefine.NupOrder.class);
            NupOrderUtil.nupOrderMap.put(GenieDefine.NupOrder.ORDER_2UP_TOP_TO_BOTTOM, IDX_ORDER_2UP_TOP_TO_BOTTOM);
            NupOrderUtil.nupOrderMap.put(GenieDefine.NupOrder.ORDER_2UP_BOTTOM_TO_TOP, IDX_ORDER_2UP_BOTTOM_TO_TOP);
            NupOrderUtil.nupOrderMap.put(GenieDefine.NupOrder.ORDER_2UP_RIGHT_TO_LEFT, IDX_ORDER_2UP_RIGHT_TO_LEFT);
            NupOrderUtil.nupOrderMap.put(GenieDefine.NupOrder.ORDER_2UP_LEFT_TO_RIGHT, IDX_ORDER_2UP_LEFT_TO_RIGHT);
            NupOrderUtil.nupOrderMap.put(GenieDefine.NupOrder.ORDER_NUP_LEFTTOP_TO_RIGHT, IDX_ORDER_NUP_LEFTTOP_TO_RIGHT);
            NupOrderUtil.nupOrderMap.put(GenieDefine.NupOrder.ORDER_NUP_LEFTTOP_TO_BOTTOM, IDX_ORDER_NUP_LEFTTOP_TO_BOTTOM);
            NupOrderUtil.nupOrderMap.put(GenieDefine.NupOrder.ORDER_NUP_RIGHTTOP_TO_LEFT, IDX_ORDER_NUP_RIGHTTOP_TO_LEFT);
            NupOrderUtil.nupOrderMap.put(GenieDefine.NupOrder.ORDER_NUP_RIGHTTOP_TO_BOTTOM, IDX_ORDER_NUP_RIGHTTOP_TO_BOTTOM);
        }

        /**
         * Returns null for a key that is not in the map. In renderPDF that null is unboxed into an
         * int argument, which throws, and the catch block there absorbs the exception.
         */
        public static Integer get(GenieDefine.NupOrder key) {
            return NupOrderUtil.nupOrderMap.get(key);
        }
    }

    // Converts the output orientation to the index used by the native renderer
    private static class OutputOrientationUtil {
        /**
         * Holds the three orientation constants from the static block below; a null key or a
         * missing key gives null from get.
         */
        public static EnumMap<GenieDefine.OutputOrientation, Integer> outputOrientationMap;

        static {
            OutputOrientationUtil.outputOrientationMap = new EnumMap<GenieDefine.OutputOrientation, Integer> (GenieDefine.OutputOrientation.class);
            OutputOrientationUtil.outputOrientationMap.put(GenieDefine.OutputOrientation.ORIENTATION_PORTRAIT, IDX_ORIENTATION_PORTRAIT);
            OutputOrientationUtil.outputOrientationMap.put(GenieDefine.OutputOrientation.ORIENTATION_LANDSCAPE, IDX_ORIENTATION_LANDSCAPE);
            OutputOrientationUtil.outputOrientationMap.put(GenieDefine.OutputOrientation.ORIENTATION_SAME_AS_INPUT, IDX_ORIENTATION_SAME_AS_INPUT);
        }

        public static Integer get(GenieDefine.OutputOrientation key) {
            return OutputOrientationUtil.outputOrientationMap.get(key);
        }
    }

    // Converts the 180 degree rotation setting to the index used by the native renderer
    private static class OutputRotation180Util {
        /**
         * Maps each OutputRotation180 constant listed below to its IDX_ROTATION_180 value.
         */
        public static EnumMap<GenieDefine.OutputRotation180, Integer> outputRotation180Map;

        static {
            OutputRotation180Util.outputRotation180Map = new EnumMap<GenieDefine.OutputRotation180, Integer>
                (GenieDefine.OutputRotation180.class);
            OutputRotation180Util.outputRotation180Map.put(GenieDefine.OutputRotation180.ROTATION_180_NONE, IDX_ROTATION_180_NONE);
            OutputRotation180Util.outputRotation180Map.put(GenieDefine.OutputRotation180.ROTATION_180_EVEN_PAGE,
                IDX_ROTATION_180_EVEN_PAGE);
            OutputRotation180Util.outputRotation180Map.put(GenieDefine.OutputRotation180.ROTATION_180_ODD_PAGE,
                IDX_ROTATION_180_ODD_PAGE);
            OutputRotation180Util.outputRotation180Map.put(GenieDefine.OutputRotation180.ROTATION_180_ALL_PAGE,
                IDX_ROTATION_180_ALL_PAGE);
        }

        /**
         * Like the other lookups, it returns null for an unmapped key, and renderPDF unboxes the
         * result into the native rotate180 argument.
         */
        public static Integer get(GenieDefine.OutputRotation180 key) {
            return OutputRotation180Util.outputRotation180Map.get(key);
        }
    }

    /**
     * Builds every native argument from the stored settings, calls jniStartRenderPDF once, and
     * returns one int code chosen from errorCodes_.
     */
    private int renderPDF() {
        try {
            // Preset before any setting is read. If an exception is thrown before the native call
            // returns, errorCodes_ still holds these values, so the method returns the first of
            // them.
            errorCodes_ = new int[3];
            errorCodes_[0] = 134217728;
            errorCodes_[1] = 1;
            errorCodes_[2] = 218103808;
            NupLayout nupLayout = null;
            TrimmingBox trimmingBox = null;

            // Either object may be null. The N-up layout and trimming box are looked up only when
            // a print size is present.
            PrintSize printSize = renderSettings_.getPrintSize();
            Finishing finishing = renderSettings_.getFinishing();

            if (printSize != null) {
                nupLayout = printSize.getNupLayout();
                trimmingBox = printSize.getTrimmingBox();
            }

            // Each absent object is replaced with a default. With no print size, the media edges
            // and roll width are 0, orientation is SAME_AS_INPUT, autoRotation and paperFitting
            // are true, and paperSaving is false. With no finishing, rotation is NONE and reverse
            // is false. With no N-up layout, nup is 1, the order is -1 and both gaps are 0.0. With
            // no trimming box, all four edge gaps are 0. The DPI is read from renderSettings_, not
            // from the print size.
            errorCodes_ = jniStartRenderPDF(renderTarget_.getPdfDocument().getFile().getAbsolutePath(),
                                          renderTarget_.getPdfDocument().getPassword(),
                                          GenieDefine.OutputFormatUtil.get(renderSettings_.getOutputFormat()),
                                          printSize != null ? printSize.getMediaShortEdge() : 0,
                                          printSize != null ? printSize.getMediaLongEdge() : 0,
                                          OutputOrientationUtil.get(printSize != null ? printSize.getOrientation()
                                              : GenieDefine.OutputOrientation.ORIENTATION_SAME_AS_INPUT),
                                          printSize != null ? printSize.isAutoRotate() : true,
                                          printSize != null ? printSize.isPaperFitting() : true,
                                          renderSettings_.getDpiOfPrintSize(),
                                          renderSettings_.getPageRange(),
                                          renderSettings_.getBandWidth(),
                                          printSize != null ? printSize.getRollPaperWidthPixel() : 0,
                                          printSize != null ? printSize.isPaperSaving() : false,
                                          OutputRotation180Util.get(finishing != null ? finishing.getOutputRotation180()
                                              : GenieDefine.OutputRotation180.ROTATION_180_NONE),
                                          finishing != null ? finishing.isReverse() : false,
                                          renderTarget_.getPdfDocument().getNumPages(),
                                          resourceInAssets_ != null ?
                                                  resourceInAssets_.getFontFileNames() : null,
                                          resourceInAssets_ != null ?
                                                  resourceInAssets_.getAssetManager() : null,
                                          userSettings_.getMemoryLimit(),
                                          resourceInAssets_.getIccRgb(),
                                          resourceInAssets_.getIccCmyk(),
                                          userSettings_.getIntervalOfUpdateProgress(),
                                          nupLayout != null ? nupLayout.getNup() : 1,
                                          nupLayout != null ? NupOrderUtil.get(nupLayout.getOrder()) : -1,
                                          nupLayout != null ? nupLayout.getCenterMargin().getCenterMarginX() : 0.0,
                                          nupLayout != null ? nupLayout.getCenterMargin().getCenterMarginY() : 0.0,
                                          trimmingBox != null ? trimmingBox.getOffsetTop() : 0,
                                          trimmingBox != null ? trimmingBox.getOffsetBottom() : 0,
                                          trimmingBox != null ? trimmingBox.getOffsetLeft() : 0,
                                          trimmingBox != null ? trimmingBox.getOffsetRight() : 0);

        } catch (Exception e) {
            // the error codes set so far decide the result below
        }

        // Covers both a normal return and the catch path. A null or empty result cannot be
        // indexed, so it falls through to the fixed code below.
        if (errorCodes_ != null && errorCodes_.length != 0) {
            return errorCodes_[0];
        }
        // Returned only when the native call gave back null or a zero-length array.
        return 83886080;
    }

    /**
     * Returns the live array, not a copy. It is null if no PDF render has run, for example when
     * startRender saw a target that is not a PDF.
     */
    public int[] getErrorCodes() {
        return errorCodes_;
    }

    /**
     * Returns 0 without rendering when the target is not a PDF. Otherwise it returns renderPDF's
     * code, which is element 0 of errorCodes_ or the fixed fallback.
     */
    public int startRender() {

        int errorCode = 0;

        if (renderTarget_.isPDFTarget()) {
            errorCode = renderPDF();
        }
        return errorCode;
    }

    /**
     * Supplies new UserSettings(0) as the sixth argument, so this constructor runs the same null
     * checks as the full one.
     */
    public GenieRender(Context context,
                       NotifyCallback notifyCallback,
                       RenderTarget renderTarget,
                       RenderSettings renderSettings,
                       ResourceInAssets resourceInAssets) {
        this(context,
             notifyCallback,
             renderTarget,
             renderSettings,
             resourceInAssets,
             new UserSettings(0));
    }

    /**
     * Checks the arguments in the order they are declared and throws IllegalArgumentException for
     * the first null one. Nothing is assigned until every check passes.
     */
    public GenieRender(Context context,
                       NotifyCallback notifyCallback,
                       RenderTarget renderTarget,
                       RenderSettings renderSettings,
                       ResourceInAssets resourceInAssets,
                       UserSettings userSettings) {

        if (context == null) {
            throw new IllegalArgumentException("Invalid application context");
        }
        if (notifyCallback == null) {
            throw new IllegalArgumentException("Invalid notify callback");
        }
        if (renderTarget == null) {
            throw new IllegalArgumentException("Invalid render target");
        }
        if (renderSettings == null) {
            throw new IllegalArgumentException("Invalid render settings");
        }
        if (resourceInAssets == null) {
            throw new IllegalArgumentException("Invalid resource in assets");
        }
        if (userSettings == null) {
            throw new IllegalArgumentException("Invalid User settings");
        }
        appContext_ = context;
        notifyCallback_ = notifyCallback;
        renderTarget_ = renderTarget;
        renderSettings_ = renderSettings;
        resourceInAssets_ = resourceInAssets;
        userSettings_ = userSettings;
    }

    /**
     * Passes all five arguments unchanged to the stored NotifyCallback and returns its boolean
     * result.
     */
    private boolean renderNotifyCallback(int notifyKind,
                                        int errorKind,
                                        int errorStatus,
                                        ByteBuffer switchInfoAddr,
                                        Object invalidateInfo) {
        return notifyCallback_.renderNotifyCallback(notifyKind,
                                                    errorKind,
                                                    errorStatus,
                                                    switchInfoAddr,
                                                    invalidateInfo);
    }

}
