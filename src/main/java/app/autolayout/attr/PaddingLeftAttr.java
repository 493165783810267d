/*
 * Sets a view's left padding to the design value scaled to the screen width.
 */
package app.autolayout.attr;

import android.view.View;

public class PaddingLeftAttr extends AutoAttr {

    public PaddingLeftAttr(int value, int designWidth) {
        super(value, designWidth);
    }

    public static PaddingLeftAttr create(int value, int designWidth) {
        return new PaddingLeftAttr(value, designWidth);
    }

    @Override
    protected void execute(View view, int px) {
        // The other three sides are read back and passed unchanged.
        view.setPadding(px, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
}
