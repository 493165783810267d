/*
 * Sets a view's bottom margin to the design value scaled by screen width over design width.
 */
package app.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

public class BottomMarginAttr extends AutoAttr {

    public BottomMarginAttr(int value, int designWidth) {
        super(value, designWidth);
    }

    public static BottomMarginAttr create(int value, int designWidth) {
        return new BottomMarginAttr(value, designWidth);
    }

    /**
     * The view's layout params must be MarginLayoutParams, or the cast throws.
     */
    @Override
    protected void execute(View view, int px) {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = px;
        // The params are changed in place, so a layout pass is asked for.
        view.requestLayout();
    }
}
