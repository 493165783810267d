/*
 * Holds one page-size configuration for rendering, which is either cut media with its short and
 * long edges, a roll paper width with a DPI, or scale-to-fit with only a DPI. Each constructor
 * checks its inputs and throws IllegalArgumentException before the object can be used. Media edges
 * of 0 and 0 skip the media checks, which is what lets the scale-to-fit constructors reuse the
 * full media constructor. The getters return the stored fields, which GenieRender.renderPDF reads
 * to build the native call.
 */
package jp.co.fenrovex.android.genie;

import java.util.ArrayList;
import java.util.List;

import jp.co.fenrovex.android.genie.GenieDefine.OutputOrientation;

public class PrintSize {

    /**
     * The upper limits equal Integer.MAX_VALUE, so only the lower bounds and the ordering checks
     * can reject a value.
     */
    public static final int MEDIA_SHORT_EDGE_MIN = 1;
    public static final int MEDIA_SHORT_EDGE_MAX = Integer.MAX_VALUE;
    public static final int MEDIA_LONG_EDGE_MAX = Integer.MAX_VALUE;
    public static final int ROLL_PAPER_WIDTH_PIXEL_MIN = 1;
    public static final int ROLL_PAPER_WIDTH_PIXEL_MAX = Integer.MAX_VALUE;

    /**
     * An anonymous ArrayList subclass, filled by its instance initializer with three
     * PagePreviewData DPI constants. The capacity of 7 does not limit its contents. contains(int)
     * autoboxes the int, so a DPI is accepted only if it equals one of these three values.
     */
    public static final List validListDpiOfPrintSize_ = new ArrayList<Integer>(7) {
        {
            add(PagePreviewData.PAPER_DPI_180);
            add(PagePreviewData.PAPER_DPI_360);
            add(PagePreviewData.PAPER_DPI_600);
        }
    };

    /**
     * These are the values the no-argument constructor leaves in place. Each other constructor
     * overwrites only the fields that belong to its mode.
     */
    public int mediaShortEdge_ = 0;
    public int mediaLongEdge_ = 0;
    public OutputOrientation orientation_ = OutputOrientation.ORIENTATION_PORTRAIT;
    public boolean autoRotate_ = false;
    public NupLayout nupLayout_ = null;
    public int rollPaperWidthPixel_ = 0;
    public int dpiOfPrintSize_ = 0;
    public boolean paperFitting_ = false;
    public boolean paperSaving_ = false;
    public TrimmingBox trimmingBox_ = null;

    public PrintSize() {}

    /**
     * Uses an all-zero TrimmingBox, so nothing is trimmed, and no N-up layout.
     */
    public PrintSize(int mediaShortEdge,
                     int mediaLongEdge,
                     OutputOrientation orientation,
                     boolean autoRotate) {
        this(mediaShortEdge, mediaLongEdge, new TrimmingBox(0, 0, 0, 0), orientation, autoRotate, null);
    }

    public PrintSize(int mediaShortEdge,
                     int mediaLongEdge,
                     TrimmingBox trimmingBox,
                     OutputOrientation orientation,
                     boolean autoRotate) {
        this(mediaShortEdge, mediaLongEdge, trimmingBox, orientation, autoRotate, null);
    }

    public PrintSize(int mediaShortEdge,
                     int mediaLongEdge,
                     OutputOrientation orientation,
                     boolean autoRotate,
                     NupLayout nupLayout) {
        this(mediaShortEdge, mediaLongEdge, new TrimmingBox(0, 0, 0, 0), orientation, autoRotate, nupLayout);
    }

    /**
     * Both edges must be 0 to skip the checks. If only one edge is 0, the checks still run and
     * throw IllegalArgumentException.
     */
    public PrintSize(int mediaShortEdge,
                     int mediaLongEdge,
                     TrimmingBox trimmingBox,
                     OutputOrientation orientation,
                     boolean autoRotate,
                     NupLayout nupLayout) {

        // Skip when media size is invalid to correspond to ScalingToFit setting
        if (mediaShortEdge != 0 || mediaLongEdge != 0) {

            // Runs before the edge checks, so it can be the first to throw. For edges 0 and 500
            // with a zero trimming box, both trim totals are 0, the else branch compares 0 with
            // the short edge of 0, and the call throws "Invalid Drawing Area".
            CheckTrimmingBoxInvalid(mediaShortEdge, mediaLongEdge, trimmingBox);

            // A short edge of zero or less is rejected.
            if (0 >= mediaShortEdge || mediaShortEdge > MEDIA_SHORT_EDGE_MAX) {
                // Invalid media short edge
                throw new IllegalArgumentException("Invalid media short edge");
            }

            // Enforces short edge ≤ long edge. For example, 100 and 50 are rejected, while equal
            // edges pass.
            if (mediaShortEdge > mediaLongEdge || mediaLongEdge > MEDIA_LONG_EDGE_MAX) {
                // Invalid media long edge
                throw new IllegalArgumentException("Invalid media long edge");
            }

            if (orientation == null) {
                throw new IllegalArgumentException("Invalid orientation");
            }
        }

        // memorize valid value
        mediaShortEdge_ = mediaShortEdge;
        mediaLongEdge_ = mediaLongEdge;
        orientation_ = orientation;
        autoRotate_ = autoRotate;
        nupLayout_ = nupLayout;
        // Always true for media and scale-to-fit sizes. Only the roll-paper constructor lets the
        // caller choose this flag.
        paperFitting_ = true;
        trimmingBox_ = trimmingBox;

        // null check should be at last
        if (nupLayout != null) {
            // Runs only when a layout is given, after the size checks pass, and checks the layout
            // against the orientation that was passed in.
            nupLayout_.CheckNupConflict(orientation);
        }
    }

    /**
     * Roll-paper mode. The media edges, trimming box and N-up layout keep their defaults of 0 and
     * null, so renderPDF sends zero edge gaps and nup 1.
     */
    public PrintSize(int rollPaperWidthPixel,
                     int dpiOfPrintSize,
                     boolean paperFitting,
                     boolean paperSaving) {

        if (0 >= rollPaperWidthPixel || rollPaperWidthPixel > ROLL_PAPER_WIDTH_PIXEL_MAX) {
            // Invalid roll paper width pixel
            throw new IllegalArgumentException("Invalid roll paper width pixel");
        }

        // The width check runs first, so a width of 0 together with a bad DPI reports the width
        // error.
        if (!validListDpiOfPrintSize_.contains(dpiOfPrintSize)) {
            // Invalid dpi of print size
            throw new IllegalArgumentException("Invalid dpi of print size");
        }

        // memorize valid value
        autoRotate_ = true;
        // autoRotate_ has just been forced to true for roll paper, regardless of input.
        rollPaperWidthPixel_ = rollPaperWidthPixel;
        dpiOfPrintSize_ = dpiOfPrintSize;
        paperFitting_ = paperFitting;
        paperSaving_ = paperSaving;
    }

    // scaling to fit
    public PrintSize(int dpiOfPrintSize) {
        // Delegates with an all-zero trimming box.
        this(dpiOfPrintSize, new TrimmingBox(0, 0, 0, 0));
    }

    // scaling to fit
        public PrintSize(int dpiOfPrintSize, TrimmingBox trimmingBox) {
        // Edges 0 and 0 skip every media check, so the trimming box is stored unchecked and may be
        // null. The DPI check runs after the fields are assigned.
        this(0, 0, trimmingBox, OutputOrientation.ORIENTATION_SAME_AS_INPUT, false, null);
        loadDpiOfPrintSize(dpiOfPrintSize);
    }

    /**
     * The smaller of the two trim totals must be below the short edge, and the other total below
     * the long edge. For edges 100 and 200 with top+bottom 60 and left+right 150, the first branch
     * checks 60<100 and 150<200 and passes. If left+right were 210, it would throw.
     */
    private void CheckTrimmingBoxInvalid(int mediaShortEdge, int mediaLongEdge, TrimmingBox trimmingBox) {
        if (trimmingBox != null) {
            int trim_x = trimmingBox.getOffsetTop() + trimmingBox.getOffsetBottom();
            int trim_y = trimmingBox.getOffsetLeft() + trimmingBox.getOffsetRight();

            if (trim_x < trim_y) {
                if(trim_x >= mediaShortEdge || trim_y >= mediaLongEdge) {
                    // Invalid Drawing Area
                    throw new IllegalArgumentException("Invalid Drawing Area");
                }
            } else { // trimmingBoxX>=trimmingBoxY
                if(trim_x >= mediaLongEdge || trim_y >= mediaShortEdge) {
                    // Invalid Drawing Area
                    throw new IllegalArgumentException("Invalid Drawing Area");
                }
            }
        } else {
            throw new IllegalArgumentException("TrimmingBox is null");
        }
    }

    /**
     * Assigns the DPI only after it is found in validListDpiOfPrintSize_.
     */
    private void loadDpiOfPrintSize(int dpiOfPrintSize) {
        if (!validListDpiOfPrintSize_.contains(dpiOfPrintSize)) {
            // Invalid dpi of print size
            throw new IllegalArgumentException("Invalid dpi of print size");
        }
        // memorize valid value
        dpiOfPrintSize_ = dpiOfPrintSize;
    }

    /**
     * Stays 0 unless the roll-paper or scale-to-fit constructors set it.
     */
    public int getDpiOfPrintSize() {
        return dpiOfPrintSize_;
    }

    public int getMediaLongEdge() {
        return mediaLongEdge_;
    }

    public int getMediaShortEdge() {
        return mediaShortEdge_;
    }

    public NupLayout getNupLayout() {
        return nupLayout_;
    }

    public OutputOrientation getOrientation() {
        return orientation_;
    }

    public int getRollPaperWidthPixel() {
        return rollPaperWidthPixel_;
    }

    public boolean isAutoRotate() {
        return autoRotate_;
    }

    public boolean isPaperFitting() {
        return paperFitting_;
    }

    public boolean isPaperSaving() {
        return paperSaving_;
    }

    public TrimmingBox getTrimmingBox() {
        return trimmingBox_;
    }
}
