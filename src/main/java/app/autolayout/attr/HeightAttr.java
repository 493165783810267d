/*
 * Sets a view's layout height to the design value scaled to the screen width.
 */
package app.autolayout.attr;

import android.view.View;

public class HeightAttr extends AutoAttr {

    public HeightAttr(int value, int designWidth) {
        super(value, designWidth);
    }

    public static HeightAttr create(int value, int designWidth) {
        return new HeightAttr(value, designWidth);
    }

    @Override
    protected void execute(View view, int px) {
        view.getLayoutParams().height = px;
        // Writing the field alone does not re-measure, so a layout is requested.
        view.requestLayout();
    }
}
