package com.common.core.util;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sizes a shown dialog to 80% of the screen width, as the editor sizes its own dialogs.
 */
public class DialogHelper {

    /**
     * Does nothing when the dialog has no window.
     */
    public static void setup(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // 80% of the screen width in pixels, e.g. a screen 1080 px wide gives 864.
        lp.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(lp);
    }
}
