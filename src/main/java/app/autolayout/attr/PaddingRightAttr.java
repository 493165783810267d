/*
 * Sets a view's right padding to the design value scaled to the screen width.
 */
package app.autolayout.attr;

import android.view.View;

public class PaddingRightAttr extends AutoAttr {

    public PaddingRightAttr(int value, int designWidth) {
        super(value, designWidth);
    }

    public static PaddingRightAttr create(int value, int designWidth) {
        return new PaddingRightAttr(value, designWidth);
    }

    @Override
    protected void execute(View view, int px) {
        // The other three sides are read back and passed unchanged.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), px, view.getPaddingBottom());
    }
}
