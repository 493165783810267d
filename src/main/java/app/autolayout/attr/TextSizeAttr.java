/*
 * Sets a TextView's text size to the design value scaled to the screen width. Other views are
 * ignored.
 */
package app.autolayout.attr;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextSizeAttr extends AutoAttr {

    public TextSizeAttr(int value, int designWidth) {
        super(value, designWidth);
    }

    public static TextSizeAttr create(int value, int designWidth) {
        return new TextSizeAttr(value, designWidth);
    }

    @Override
    protected void execute(View view, int px) {
        // The size is set in raw pixels, so the user's font scale is not applied again on top of
        // the width scaling.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }
}
