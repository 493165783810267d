/*
 * Asks the editor activity to show its QR dialog through showQrDialog each time it is run.
 */
package printer.scan.editor;

import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

public class ReloadEditorTask implements Runnable {
    public final EditImageActivity activity;

    public ReloadEditorTask(EditImageActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.showQrDialog();
    }

}
