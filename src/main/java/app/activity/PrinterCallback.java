package app.activity;

import android.os.Message;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.MainActivity;

import app.print.PrintJob;

import canon.print.control.DeviceCallback;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;

/**
 * Adapts printer SDK events to MainActivity.
 */
public class PrinterCallback extends DeviceCallback {
    public final MainActivity activity;

    public PrinterCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSettingChanged(boolean z) {
        // The setting-change notification currently does nothing on the UI thread.
        this.activity.runOnUiThread(() -> {

        });
    }

    @Override
    public void onDeviceChanged(CanonPrintDeviceBase canonPrinter) {
        // Job creation is posted to the activity handler so that printJobs is changed on that
        // thread.
        MainActivity.getHandler(this.activity).post(() -> {
            PrintJob job = new PrintJob(canonPrinter);
            job.finishedText = activity.getString(R.string.u_prepare_finish);
            job.waitingText =  activity.getString(R.string.u_prepare_wait);
            activity.printJobs.add(job);
            // Message what = 1 carries the new job.
            Message message = MainActivity.getHandler(activity).obtainMessage(1, job);
            MainActivity.getHandler(activity).sendMessage(message);
        });
    }
}
