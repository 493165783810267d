/*
 * Puts a new picture into the editor. It decodes path through the activity's decodeScaledBitmap,
 * unchecks the mirroring box and hands the bitmap to the user panel. It then closes the print
 * dialog, if one exists, and the loading dialog. Because it touches views, it must run on the UI
 * thread.
 */
package printer.scan.editor;

import android.graphics.Bitmap;

import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

import app.device.LoadingDialogManager;

public class LoadBitmapTask implements Runnable {
    public final EditImageActivity activity;
    public final String path;

    public LoadBitmapTask(EditImageActivity act, String pt) {
        activity = act;
        path = pt;
    }

    @Override
    public void run() {
        Bitmap bmp = activity.decodeScaledBitmap(path);
        EditImageActivity.getCheckMirroring(activity).setChecked(false);
        EditImageActivity.getUserPanel(activity).setUserBitmap(bmp);
        if (EditImageActivity.getPrintDialog(activity) != null) {
            EditImageActivity.getPrintDialog(activity).dismiss();
        }
        LoadingDialogManager.getInstance().dismiss();
    }

}
