/*
 * Sets the maximum width of a TextView or ImageView to the design value scaled to the screen
 * width. Other kinds of view are ignored.
 */
package app.autolayout.attr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MaxWidthAttr extends AutoAttr {

    public MaxWidthAttr(int value, int designWidth) {
        super(value, designWidth);
    }

    public static MaxWidthAttr create(int value, int designWidth) {
        return new MaxWidthAttr(value, designWidth);
    }

    /** The view's current value, at the design size. */
    public static int getValue(View view) {
        // Reads the view's own maximum width, or 0 for a view that is neither a TextView nor an
        // ImageView.
        return view instanceof TextView ? ((TextView) view).getMaxWidth() : view instanceof ImageView ? ((ImageView) view).getMaxWidth() : 0;
    }

    @Override
    protected void execute(View view, int px) {
        // The TextView test comes first. A view that matches neither type is left unchanged and no
        // error is raised.
        if (view instanceof TextView) {
            ((TextView) view).setMaxWidth(px);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setMaxWidth(px);
        }
    }
}
