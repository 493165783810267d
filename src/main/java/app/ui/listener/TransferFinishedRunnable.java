/*
 * Runs on the UI thread once a file transfer ends. It sets tvPrintMsg to a green success message
 * or a red failure message, based on the outcome JPrintSendFileListener captured.
 */
package app.ui.listener;

import android.graphics.Color;

import com.greenmnky.alralin.R;

/**
 * {@link JPrintSendFileListener#onFinished} 在 UI 執行緒更新完成訊息。
 */
public class TransferFinishedRunnable implements Runnable {

    public final JPrintSendFileListener listener;
    public final boolean success;

    public TransferFinishedRunnable(JPrintSendFileListener listener, boolean success) {
        this.listener = listener;
        this.success = success;
    }

    @Override
    public void run() {
        // The view can be null, and then the outcome is not shown. No error detail reaches this
        // runnable, so a failure uses a fixed string.
        if (listener.activity.tvPrintMsg != null) {
            if (success) {
                listener.activity.tvPrintMsg.setTextColor(Color.GREEN);
                listener.activity.tvPrintMsg.setText(listener.activity.getString(R.string.log_j_print_job_transmit_suc));
            } else {
                listener.activity.tvPrintMsg.setTextColor(Color.RED);
                listener.activity.tvPrintMsg.setText(listener.activity.getString(R.string.log_j_print_job_transmit_fail));
            }
        }
    }
}
