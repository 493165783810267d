/*
 * Handles a found target for a PcPrentCheckListener: it dismisses the loading dialog, has the
 * activity reload its saved IP and port, then shows the success toast from the activity's string
 * resources.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;

import app.device.LoadingDialogManager;

/**
 * @file       CheckSuccessRunnable.java
 * @brief      PC端连接检测成功处理
 */
public class CheckSuccessRunnable implements Runnable {
    public final PcPrentCheckListener listener;

    public CheckSuccessRunnable(PcPrentCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LoadingDialogManager.getInstance().dismiss();
        this.listener.activity.loadSavedIpAndPort();
        ToastUtils.showShort(this.listener.activity.getString(R.string.msg_check_suress));
    }
}
