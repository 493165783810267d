/*
 * Calls reset on the editor's user panel and then invalidate, which asks the view to redraw in its
 * reset state.
 */
package printer.scan.editor;

import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

public class RefreshPreviewTask implements Runnable {
    public final EditImageActivity activity;

    public RefreshPreviewTask(EditImageActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        EditImageActivity.getUserPanel(activity).reset();
        EditImageActivity.getUserPanel(activity).invalidate();
    }
}
