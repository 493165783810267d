/*
 * Shows the print tip toast and dismisses the shared loading dialog. UvPrintResponseCallback posts
 * it on the UI thread after a network failure or an unparseable reply.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;

import app.device.LoadingDialogManager;

/**
 * {@link UvPrintResponseCallback} 請求失敗時在 UI 執行緒顯示提示。
 */
public class PrintTipToastRunnable implements Runnable {

    public final UvPrintResponseCallback owner;

    public PrintTipToastRunnable(UvPrintResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showShort(owner.activity.getString(R.string.msg_print_tip));
        LoadingDialogManager.getInstance().dismiss();
    }
}
