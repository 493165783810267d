// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), not served on Maven Central: only the members this app calls.
package com.github.mikephil.charting.components;

/** The small text drawn at the chart's bottom right; a chart given none draws none. */
public class Description extends ComponentBase {

    private String text = "Description Label";

    public Description() {
        mTextSize = 8f;
    }

    public String getText() {
        return text;
    }
}
