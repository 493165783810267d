/*
 * Runnable that sets the Canon print screen's copy count back to one, in its copy-number field
 * when that field exists and in the activity's stored copies value.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.CanonPrintActivity;

public class CanonCopyNumResetTask implements Runnable {
    public final CanonPrintActivity activity;

    public CanonCopyNumResetTask(CanonPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.et_copyNum != null)
            activity.et_copyNum.setText("1");
        CanonPrintActivity.setCopies(activity, 1);
    }
}
