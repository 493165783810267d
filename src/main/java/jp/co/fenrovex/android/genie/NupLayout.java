package jp.co.fenrovex.android.genie;

/** Several pages on one sheet: how many, in which order, and the gap between them. */
public class NupLayout {
    /** The gap between the pages on a sheet. */
    public static class CenterMargin {
        public double centerMarginX;
        public double centerMarginY;

        public double getCenterMarginX() {
            return centerMarginX;
        }

        public double getCenterMarginY() {
            return centerMarginY;
        }
    }

    /**
     * 1 means one page per sheet, so a fresh layout never conflicts with any orientation.
     */
    public int nup = 1;
    public GenieDefine.NupOrder order;
    /**
     * centerMargin is never null on a new layout, so its margins can be set directly.
     */
    public CenterMargin centerMargin = new CenterMargin();

    public int getNup() {
        return nup;
    }

    public GenieDefine.NupOrder getOrder() {
        return order;
    }

    public CenterMargin getCenterMargin() {
        return centerMargin;
    }

    /** Several pages per sheet need a fixed orientation to lay them out. */
    public void CheckNupConflict(GenieDefine.OutputOrientation orientation) {
        // A single page fits any orientation, so only nup above 1 is refused.
        if (nup > 1 && orientation == GenieDefine.OutputOrientation.ORIENTATION_SAME_AS_INPUT) {
            throw new IllegalArgumentException("N-up needs a fixed orientation");
        }
    }
}
