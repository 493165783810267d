/*
 * Sets a view's minimum height to the design value scaled to the screen width, for example 100 at
 * design width 750 on a 1080 px screen gives 144.
 */
package app.autolayout.attr;

import android.view.View;

public class MinHeightAttr extends AutoAttr {

    public MinHeightAttr(int value, int designWidth) {
        super(value, designWidth);
    }

    public static MinHeightAttr create(int value, int designWidth) {
        return new MinHeightAttr(value, designWidth);
    }

    /** The view's current value, at the design size. */
    public static int getValue(View view) {
        // Works for any View, since every view has a minimum height.
        return view.getMinimumHeight();
    }

    @Override
    protected void execute(View view, int px) {
        view.setMinimumHeight(px);
    }
}
