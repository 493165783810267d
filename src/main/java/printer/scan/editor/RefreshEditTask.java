/*
 * Clears the user panel through reset, then invalidates it so the view draws again from that
 * cleared state.
 */
package printer.scan.editor;

import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

public class RefreshEditTask implements Runnable {
    public final EditImageActivity activity;

    public RefreshEditTask(EditImageActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        EditImageActivity.getUserPanel(activity).reset();
        EditImageActivity.getUserPanel(activity).invalidate();
    }
}
