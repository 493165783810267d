package app.main.phone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain dialog holding a view the screen inflated, under an optional title; the screen wires
 * the view's own buttons. Shown over the given activity.
 */
public class CommonDialog extends Dialog {
    private final LinearLayout root;
    private final TextView titleView;

    public CommonDialog(Activity activity, Context context) {
        // The window belongs to the activity; the context only builds the views.
        super(activity);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 24, 32, 24);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        setContentView(root);
    }

    public void setView(View view) {
        // Child 0 is always the title, so an earlier view sits at index 1 and is replaced rather
        // than stacked.
        if (root.getChildCount() > 1) {
            root.removeViewAt(1);
        }
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }
}
