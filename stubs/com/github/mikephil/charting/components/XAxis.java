// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), not served on Maven Central: only the members this app calls.
package com.github.mikephil.charting.components;

/** The horizontal axis, drawn above or below the plot. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
