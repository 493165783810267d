/*
 * Handles one discovered device on the manager's handler. It wraps the device in a PrintJob with
 * localized waiting and finished labels, records it in the manager's job list, and queues
 * MSG_START.
 */
package app.print;

import android.os.Message;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.MyApp;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;

public class PrintJobTask implements Runnable {

    public final PrintDeviceListener listener;
    public final CanonPrintDeviceBase device;

    public PrintJobTask(PrintDeviceListener listener, CanonPrintDeviceBase device) {

        this.listener = listener;
        this.device = device;
    }

    @Override
    public void run() {
        PrintJob job = new PrintJob(device);

        job.finishedText = MyApp.instance.getString(R.string.u_prepare_finish);
        job.waitingText = MyApp.instance.getString(R.string.u_prepare_wait);

        listener.manager.jobs.add(job);

        // The job is already in the list before MSG_START is queued, so PrintHandler starts a job
        // the manager is tracking.
        Message msg = PrintManager.getHandler(listener.manager).obtainMessage(PrintManager.MSG_START, job);
        PrintManager.getHandler(listener.manager).sendMessage(msg);
    }
}
