package app.print;

import canon.print.control.g_2;
import canon.print.control.h_2;

/**
 * Stores the latest state reported for its job.
 */
public class PrintJobCallback extends h_2 {

    public final PrintJob job;

    public PrintJobCallback(PrintJob printJob) {
        this.job = printJob;
    }

    @Override
    public void a(g_2 state) {

        // Each report overwrites the previous one; only the newest is kept.
        job.statusCallback = state;
    }
}
