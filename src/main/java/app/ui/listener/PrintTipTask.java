/*
 * Runnable posted by FileUploadCallback when an upload fails at network level. It logs, shows the
 * print tip text from the callback's activity and closes the loading dialog.
 */
package app.ui.listener;

import app.device.LoadingDialogManager;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;

import common.util.LogUtil;

public class PrintTipTask implements Runnable {
    public final FileUploadCallback callback;

    public PrintTipTask(FileUploadCallback call) {
        callback = call;
    }

    @Override
    public void run() {
        LogUtil.d("---+++++6:");
        ToastUtils.showShort(callback.activity.getString(R.string.msg_print_tip));
        LoadingDialogManager.getInstance().dismiss();
    }
}
