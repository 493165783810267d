/*
 * Runs on the UI thread after a channel state change: an active channel shows green text, the
 * finish image and the connect-success toast, just as a connect does; an inactive one sets black
 * text, the failed image and the disconnect string.
 */
package app.ui.listener;

import android.graphics.Color;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;

public class PrinterDisconnectedRunnable implements Runnable {
    public final JPrintConnectCallback owner;
    public final boolean connected;

    public PrinterDisconnectedRunnable(JPrintConnectCallback owner, boolean connected) {
        this.owner = owner;
        this.connected = connected;
    }

    @Override
    public void run() {
        // A null button skips the state image and the toast too.
        if (owner.activity.printerButton != null) {
            if (connected) {
                owner.activity.printerButton.setTextColor(Color.GREEN);
                owner.activity.imgState.setImageResource(R.drawable.u_prepare_finish);
                ToastUtils.showShort(owner.activity.getString(R.string.log_j_print_dev_connect_suc));
            } else {
                owner.activity.printerButton.setTextColor(Color.BLACK);
                owner.activity.imgState.setImageResource(R.drawable.u_prepare_failed);
                ToastUtils.showShort(owner.activity.getString(R.string.log_j_print_dev_disconnect));
            }
        }
    }
}
