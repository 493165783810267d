/*
 * Reacts to printer SDK events for the main screen. A device change creates a print job for the
 * reported printer and labels it with localized finished and waiting texts. It then queues the job
 * in PrintManager's job list and sends message 1, carrying the job, to PrintManager's handler.
 */
package app.activity;

import android.os.Message;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.MainActivity;

import app.print.PrintJob;
import app.print.PrintManager;

import canon.print.control.DeviceCallback;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;

public class PrinterCallback extends DeviceCallback {
    public final MainActivity activity;

    public PrinterCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSettingChanged(boolean repaired) {
        this.activity.runOnUiThread(() -> {

        });
    }

    @Override
    public void onDeviceChanged(CanonPrintDeviceBase canonPrinter) {
        // Job creation is posted to the print manager's handler so that its jobs are changed on
        // that thread.
        PrintManager.getHandler(PrintManager.getInstance()).post(() -> {
            PrintJob job = new PrintJob(canonPrinter);
            job.finishedText = activity.getString(R.string.u_prepare_finish);
            job.waitingText =  activity.getString(R.string.u_prepare_wait);
            // The job goes into the list before the message is sent, so whoever handles message 1
            // can already find it among the jobs.
            PrintManager.getInstance().jobs.add(job);
            Message message = PrintManager.getHandler(PrintManager.getInstance()).obtainMessage(1, job);
            PrintManager.getHandler(PrintManager.getInstance()).sendMessage(message);
        });
    }
}
