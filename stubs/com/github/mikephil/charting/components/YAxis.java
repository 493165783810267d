// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), not served on Maven Central: only the members this app calls.
package com.github.mikephil.charting.components;

/** A vertical axis; the chart has one on the left and one on the right. */
public class YAxis extends AxisBase {
}
