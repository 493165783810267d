/*
 * Sets a view's top padding to the design value scaled to the screen width.
 */
package app.autolayout.attr;

import android.view.View;

public class PaddingTopAttr extends AutoAttr {

    public PaddingTopAttr(int value, int designWidth) {
        super(value, designWidth);
    }

    public static PaddingTopAttr create(int value, int designWidth) {
        return new PaddingTopAttr(value, designWidth);
    }

    @Override
    protected void execute(View view, int px) {
        // The other three sides are read back and passed unchanged.
        view.setPadding(view.getPaddingLeft(), px, view.getPaddingRight(), view.getPaddingBottom());
    }
}
