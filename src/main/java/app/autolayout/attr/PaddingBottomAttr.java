/*
 * Sets a view's bottom padding to the design value scaled to the screen width.
 */
package app.autolayout.attr;

import android.view.View;

public class PaddingBottomAttr extends AutoAttr {

    public PaddingBottomAttr(int value, int designWidth) {
        super(value, designWidth);
    }

    public static PaddingBottomAttr create(int value, int designWidth) {
        return new PaddingBottomAttr(value, designWidth);
    }

    @Override
    protected void execute(View view, int px) {
        // The other three sides are read back and passed unchanged.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), px);
    }
}
