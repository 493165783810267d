package com.film.app.image.edit;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

/**
 * Run on the UI thread when storage access was refused: tells that sharing pictures with the
 * editor needs it.
 */
public class PermissionDeniedTask implements Runnable {
    /**
     * Held only to look up the message string.
     */
    public final EditImageActivity activity;

    public PermissionDeniedTask(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only shows a short toast. Access is not requested again.
        ToastUtils.showShort(activity.getString(R.string.u_webserver_permission));
    }
}
