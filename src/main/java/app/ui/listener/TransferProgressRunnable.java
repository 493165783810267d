/*
 * Shows a transfer update on the UI thread: a green label with the progress value on success, or a
 * red failure label with the error message otherwise.
 */
package app.ui.listener;

import android.graphics.Color;

import com.greenmnky.alralin.R;
import com.gallanor.laser.GallanorError;

/**
 * {@link JPrintSendFileListener#onProgressChange} 在 UI 執行緒更新進度或錯誤訊息。
 */
public class TransferProgressRunnable implements Runnable {

    public final JPrintSendFileListener listener;
    public final boolean success;
    public final int progress;
    public final GallanorError error;

    public TransferProgressRunnable(JPrintSendFileListener listener, boolean success, int progress, GallanorError error) {
        this.listener = listener;
        this.success = success;
        this.progress = progress;
        this.error = error;
    }

    @Override
    public void run() {
        if (listener.activity.tvPrintMsg != null) {
            if (success) {
                listener.activity.tvPrintMsg.setTextColor(Color.GREEN);
                // Progress is appended after a colon as a plain number, so 45 shows as "<transmit
                // label>:45".
                listener.activity.tvPrintMsg.setText(listener.activity.getString(R.string.log_j_print_job_transmit) + ":" + progress);
            } else {
                listener.activity.tvPrintMsg.setTextColor(Color.RED);
                // This branch reads error.getMessage(), so it depends on the listener passing an
                // error whenever success is false.
                listener.activity.tvPrintMsg.setText(listener.activity.getString(R.string.log_j_print_job_transmit_fail) + ":" + error.getMessage());
            }
        }
    }
}
