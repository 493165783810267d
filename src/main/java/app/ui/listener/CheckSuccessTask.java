package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;

import app.device.LoadingDialogManager;

/**
 * Runs after a successful check: it closes the loading dialog, starts printing and confirms with a
 * toast.
 */
public class CheckSuccessTask implements Runnable {
    public final UvPrintCallback owner;

    public CheckSuccessTask(UvPrintCallback owner) {
        this.owner = owner;

    }

    @Override
    public void run() {
        // The dialog is closed before printing starts so it does not cover the print flow.
        LoadingDialogManager.getInstance().dismiss();
        owner.activity.startPrint();
        ToastUtils.showShort(owner.activity.getString(R.string.msg_check_suress));
    }
}
