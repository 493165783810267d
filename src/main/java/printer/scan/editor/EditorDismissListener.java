/*
 * Dismiss listener bound to an editor activity; onDismiss has an empty body, so closing the dialog
 * triggers nothing.
 */
package printer.scan.editor;

import android.content.DialogInterface;

import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

public class EditorDismissListener implements DialogInterface.OnDismissListener {
    public final EditImageActivity activity;

    public EditorDismissListener(EditImageActivity act) {
        activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
