/*
 * Sets a view's minimum width to the design value scaled to the screen width, for example 100 at
 * design width 750 on a 1080 px screen gives 144.
 */
package app.autolayout.attr;

import android.view.View;

public class MinWidthAttr extends AutoAttr {

    public MinWidthAttr(int value, int designWidth) {
        super(value, designWidth);
    }

    public static MinWidthAttr create(int value, int designWidth) {
        return new MinWidthAttr(value, designWidth);
    }

    /** The view's current value, at the design size. */
    public static int getValue(View view) {
        // Works for any View, since every view has a minimum width.
        return view.getMinimumWidth();
    }

    @Override
    protected void execute(View view, int px) {
        view.setMinimumWidth(px);
    }
}
