/*
 * Stores each reported status in the job's statusCallback field, which PrintJob.toString checks to
 * pick its label.
 */
package app.print;

import canon.print.control.DeviceState;
import canon.print.control.StatusListener;

public class PrintJobCallback extends StatusListener {

    public final PrintJob job;

    public PrintJobCallback(PrintJob printJob) {
        this.job = printJob;
    }

    @Override
    public void onStatusChanged(DeviceState state) {

        job.statusCallback = state;
    }
}
