/*
 * Resets the editor's user panel and invalidates it, so the panel is redrawn from its reset state
 * on the next draw pass.
 */
package printer.scan.editor;

import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

public class RefreshCanvasTask implements Runnable {
    public final EditImageActivity activity;

    public RefreshCanvasTask(EditImageActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        EditImageActivity.getUserPanel(activity).reset();
        EditImageActivity.getUserPanel(activity).invalidate();
    }
}
