/*
 * Runs on the UI thread when a printer scan times out: it closes the shared loading dialog, then
 * shows a short toast with the check-failed string from the callback's activity.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;

import app.device.LoadingDialogManager;

public class CheckFailedRunnable implements Runnable {
    public final UvPrintCallback callback;

    public CheckFailedRunnable(UvPrintCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LoadingDialogManager.getInstance().dismiss();
        ToastUtils.showShort(callback.activity.getString(R.string.msg_check_failed));
    }
}
