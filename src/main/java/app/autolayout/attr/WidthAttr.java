/*
 * Sets a view's layout width to the design value scaled to the screen width.
 */
package app.autolayout.attr;

import android.view.View;

public class WidthAttr extends AutoAttr {

    public WidthAttr(int value, int designWidth) {
        super(value, designWidth);
    }

    public static WidthAttr create(int value, int designWidth) {
        return new WidthAttr(value, designWidth);
    }

    @Override
    protected void execute(View view, int px) {
        view.getLayoutParams().width = px;
        // Writing the field alone does not re-measure, so a layout is requested.
        view.requestLayout();
    }
}
