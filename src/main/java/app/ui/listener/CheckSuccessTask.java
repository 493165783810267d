package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;

import app.device.LoadingDialogManager;

/**
 * Runs after a successful check: it closes the loading dialog, shows the printer address the scan
 * saved and confirms with a toast.
 */
public class CheckSuccessTask implements Runnable {
    public final UvPrintCallback owner;

    public CheckSuccessTask(UvPrintCallback owner) {
        this.owner = owner;

    }

    @Override
    public void run() {
        LoadingDialogManager.getInstance().dismiss();
        owner.activity.restoreSavedIpAndPort();
        ToastUtils.showShort(owner.activity.getString(R.string.msg_check_suress));
    }
}
