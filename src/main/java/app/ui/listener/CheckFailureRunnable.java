/*
 * Closes the loading dialog and shows the check-failed toast for a PcPrentCheckListener, taking
 * the message text from its activity; it is posted through runOnUiThread when the scan times out.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;

import app.device.LoadingDialogManager;

/**
 * @file       CheckFailureRunnable.java
 * @brief      PC端连接检测失败提示操作逻辑
 */
public class CheckFailureRunnable implements Runnable {
    public final PcPrentCheckListener listener;

    public CheckFailureRunnable(PcPrentCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LoadingDialogManager.getInstance().dismiss();
        ToastUtils.showShort(this.listener.activity.getString(R.string.msg_check_failed));
    }
}
