/*
 * Holds four edge margins in final fields, set once by the constructor and read through getters.
 * Nothing is checked, so negative or oversized values pass through unchanged.
 */
package jp.co.fenrovex.android.genie;

/** Margins (dots) cut from each edge of the drawing area. */
public class TrimmingBox {
    public final int offsetTop;
    public final int offsetBottom;
    public final int offsetLeft;
    public final int offsetRight;

    /**
     * The argument order is top, bottom, left, right, not clockwise.
     */
    public TrimmingBox(int offsetTop, int offsetBottom, int offsetLeft, int offsetRight) {
        this.offsetTop = offsetTop;
        this.offsetBottom = offsetBottom;
        this.offsetLeft = offsetLeft;
        this.offsetRight = offsetRight;
    }

    public int getOffsetTop() {
        return offsetTop;
    }

    public int getOffsetBottom() {
        return offsetBottom;
    }

    public int getOffsetLeft() {
        return offsetLeft;
    }

    public int getOffsetRight() {
        return offsetRight;
    }
}
