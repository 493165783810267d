/*
 * Runnable that refreshes the Canon print device and tries to connect it. It then reports the
 * outcome on the UI thread by recoloring the printer button, swapping the state icon, closing the
 * loading dialog and showing a toast.
 */
package app.ui.listener;

import android.graphics.Color;

import app.device.LoadingDialogManager;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.CanonPrintActivity;

public class CanonPrepareTask implements Runnable {
    public final CanonPrintActivity activity;

    public CanonPrepareTask(CanonPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CanonPrintActivity.refreshDevice(activity);// 刷新设备
        // connect() runs on the thread that runs this task, and its result picks the branch; view
        // changes are posted with runOnUiThread because this task may run off the UI thread.
        if (CanonPrintActivity.getPrintDevice(activity).connect()) {
            activity.runOnUiThread(() -> {
                // isConnected() is checked again after a true connect(): green button and finished
                // icon only if still connected, otherwise black and waiting icon, yet the success
                // toast shows in both cases.
                if (CanonPrintActivity.getPrintDevice(activity).isConnected()) {
                    activity.printer_button.setTextColor(Color.GREEN);
                    activity.img_state.setImageResource(R.drawable.u_prepare_finish);
                } else {
                    activity.printer_button.setTextColor(Color.BLACK);
                    activity.img_state.setImageResource(R.drawable.u_prepare_wait);
                }
                LoadingDialogManager.getInstance().dismiss();
                ToastUtils.showShort(activity.getString(R.string.u_msg_prepare_suc));
            });
        } else {
            activity.runOnUiThread(() -> {
                activity.img_state.setImageResource(R.drawable.u_prepare_failed);
                activity.printer_button.setTextColor(Color.BLACK);
                LoadingDialogManager.getInstance().dismiss();
                ToastUtils.showShort(activity.getString(R.string.u_msg_prepare_failed));
            });
        }
    }
}
