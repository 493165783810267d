/*
 * Shows a print tip dialog built with DialogBuilder, with a title, a permission message and a
 * single negative button that only dismisses it. Because it is a Runnable, it can be posted to the
 * UI thread, where dialogs must be shown.
 */
package printer.scan.editor;

import com.example.login.R;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

import app.common.lib.widget.dialog.DialogBuilder;

public class ShowPrintTipDialogTask implements Runnable {
    public final EditImageActivity activity;

    public ShowPrintTipDialogTask(EditImageActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        new DialogBuilder.Builder(activity)
                .setTitle(activity.getString(com.greenmnky.alralin.R.string.msg_tit_print_tip))
                .setMessage(activity.getString(com.greenmnky.alralin.R.string.u_webserver_permission))
                .setNegativeButton(activity.getString(com.example.login.R.string.home_prepaid_cacenl), (di, i) -> di.dismiss())
                .create()
                .show();
    }

}
