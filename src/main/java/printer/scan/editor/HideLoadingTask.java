/*
 * Closes the shared loading dialog held by LoadingDialogManager when run; run never reads the
 * stored activity.
 */
package printer.scan.editor;

import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

import app.device.LoadingDialogManager;

public class HideLoadingTask implements Runnable {
    public final EditImageActivity activity;

    public HideLoadingTask(EditImageActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        LoadingDialogManager.getInstance().dismiss();
    }
}
