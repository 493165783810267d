/*
 * Holds at most one loading dialog in a single shared instance; show replaces whatever dialog is
 * held, and hide, dismiss and isShowing all act on that same field.
 */
package app.device;

import android.app.Activity;
import android.content.Context;

import app.util.LoadingDialog;

/**
 * The one loading dialog of the app: shown over a screen while it waits, dismissed from anywhere.
 */
public class LoadingDialogManager {
    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();
    private LoadingDialog dialog;

    public static LoadingDialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String message) {
        dismiss();
        // Checked after dismiss, so a finishing activity ends up with no dialog at all rather than
        // the old one.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.show();
    }

    public void hide() {
        dismiss();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
