/*
 * Sets the maximum height of a TextView or ImageView to the design value scaled to the screen
 * width. Other kinds of view are ignored.
 */
package app.autolayout.attr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MaxHeightAttr extends AutoAttr {

    public MaxHeightAttr(int value, int designWidth) {
        super(value, designWidth);
    }

    public static MaxHeightAttr create(int value, int designWidth) {
        return new MaxHeightAttr(value, designWidth);
    }

    /** The view's current value, at the design size. */
    public static int getValue(View view) {
        // Reads the view's own maximum height, or 0 for a view that is neither a TextView nor an
        // ImageView.
        return view instanceof TextView ? ((TextView) view).getMaxHeight() : view instanceof ImageView ? ((ImageView) view).getMaxHeight() : 0;
    }

    @Override
    protected void execute(View view, int px) {
        // The TextView test comes first. A view that matches neither type is left unchanged and no
        // error is raised.
        if (view instanceof TextView) {
            ((TextView) view).setMaxHeight(px);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setMaxHeight(px);
        }
    }
}
