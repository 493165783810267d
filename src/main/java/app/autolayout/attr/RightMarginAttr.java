/*
 * Sets a view's right margin to the design value scaled by screen width over design width.
 */
package app.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

public class RightMarginAttr extends AutoAttr {

    public RightMarginAttr(int value, int designWidth) {
        super(value, designWidth);
    }

    public static RightMarginAttr create(int value, int designWidth) {
        return new RightMarginAttr(value, designWidth);
    }

    /**
     * The view's layout params must be MarginLayoutParams, or the cast throws.
     */
    @Override
    protected void execute(View view, int px) {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = px;
        // The params are changed in place, so a layout pass is asked for.
        view.requestLayout();
    }
}
