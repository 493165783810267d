/*
 * Sends a rendered print job to the printer on a worker thread and settles its final status. run()
 * announces the status listener, fixes the page counts, then either finishes at once when
 * cancelled or starts the upload. A failed start is resolved here, while a started upload ends in
 * UploadProgressListener.onComplete. Both routes reach finishJob, which refreshes the counters,
 * posts message 7 with the job and clears the handler's current job. The static call* methods let
 * the listener classes reach the private methods.
 */
package canon.print.control;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDevice;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob;

import app.upload.FileUploader;
import app.job.PrintSettings;
import app.printer.PrinterInfo;

public class PrintJobThread extends Thread {
    public final PrintJobCallback callback;
    public final CanonPrintDevice.PrintHandler device;
    public final CanonPrintJob job;
    public final PrinterInfo connection;
    public final StatusListener statusListener = new StatusListenerImpl(this);
    public final PrintSettings settings;

    public PrintJobThread(CanonPrintDevice.PrintHandler printHandler, PrintJobCallback printJobCallback, CanonPrintJob canonPrintJob, PrintSettings printSettings, PrinterInfo printerInfo) {
        this.device = printHandler;
        this.callback = printJobCallback;
        this.job = canonPrintJob;
        this.settings = printSettings;
        this.connection = printerInfo;
    }

    public static void callFinishJob(PrintJobThread printJobThread) {
        printJobThread.finishJob();
    }

    private void finishJob() {
        // Message 2 is posted before the final counters and status are gathered, and message 7
        // with the job is posted after them.
        this.device.sendMessage(this.device.obtainMessage(2));
        FileUploader fileUploader = (FileUploader) CanonPrintDevice.PrintHandler.getStatusRef(this.device).get();
        if (fileUploader != null) {
            updateJobStatus(fileUploader);
            // An uploader error code of 3 overrides whatever status was set before, making the job
            // Failed_PaperJam.
            if (((FileUploader) CanonPrintDevice.PrintHandler.getStatusRef(this.device).get()).getErrorCode() == 3) {
                this.job.status = CanonPrintJob.PrintJobStatus.Failed_PaperJam;
            }
            CanonPrintDevice.PrintHandler.dispatchStatus(this.device, this.statusListener);
        }
        this.device.sendMessage(this.device.obtainMessage(7, this.job));
        CanonPrintDevice.PrintHandler.clearCurrentJob(this.device);
    }

    @Override
    public void run() {
        // Message 1 hands the handler this job's status listener before any upload work begins.
        this.device.sendMessage(this.device.obtainMessage(1, this.statusListener));
        List paths = new ArrayList();
        // Iterates over a clone, so files added to entries during the loop do not disturb it.
        for (File file : (List<File>) this.job.entries.clone()) {
            paths.add(file.getAbsolutePath());
        }
        int duplex = this.settings.duplex;
        int pageCount;
        // A duplex value of 1 or 65535 means single-sided; duplex jobs are rounded up to an even
        // page count.
        if (duplex == 1 || duplex == 65535) {
            pageCount = paths.size();
        } else {
            // Rounds up to an even count; for example, 5 files give (5+1)/2*2 = 6.
            pageCount = (paths.size() + 1) / 2 * 2;
        }
        // updateJobStatus later divides by this value, so it must be nonzero before progress
        // arrives.
        this.job.retryCount = pageCount;
        // For example, 6 pages with configured = 2 give 12 total pages.
        this.job.totalPages = pageCount * this.settings.configured;
        if (this.job.canceled) {
            CanonPrintDevice.PrintHandler.getKey();
            this.job.status = CanonPrintJob.PrintJobStatus.Canceled;
            finishJob();
            return;
        }
        PrintJobCallback jobListener = (PrintJobCallback) CanonPrintDevice.PrintHandler.getListenerRef(this.device).get();
        if (jobListener != null) {
            jobListener.onJobUpdate(this.job);
        }
        // A return of 0 means the upload is under way, and the job is finished later by onComplete
        // rather than here.
        if (((FileUploader) CanonPrintDevice.PrintHandler.getStatusRef(this.device).get()).startUpload(this.connection, this.settings, paths, new UploadProgressListener(this)) != 0) {
            // Uploader states 4 and 5 mean the failure came from a stop, so the job becomes
            // Canceled rather than Failed.
            if (((FileUploader) CanonPrintDevice.PrintHandler.getStatusRef(this.device).get()).getStatus() != 4 && ((FileUploader) CanonPrintDevice.PrintHandler.getStatusRef(this.device).get()).getStatus() != 5) {
                if (((FileUploader) CanonPrintDevice.PrintHandler.getStatusRef(this.device).get()).getErrorCode() == 5) {
                    this.job.status = CanonPrintJob.PrintJobStatus.Failed_InvalidConfig;
                } else {
                    this.job.status = CanonPrintJob.PrintJobStatus.Failed;
                }
            } else {
                this.job.status = CanonPrintJob.PrintJobStatus.Canceled;
            }
            // The job's own cancel flag wins over any failure status chosen above.
            if (this.job.canceled) {
                this.job.status = CanonPrintJob.PrintJobStatus.Canceled;
            }
            finishJob();
        }
    }

    public static void callUpdateJobStatus(PrintJobThread printJobThread, FileUploader fileUploader) {
        printJobThread.updateJobStatus(fileUploader);
    }

    private void updateJobStatus(@NonNull FileUploader fileUploader) {
        int duplex = this.settings.duplex;
        // Duplex counts double; for example, sentBytes 3 in duplex mode gives sent = 6.
        int sent = fileUploader.sentBytes * (duplex == 1 || duplex == 65535 ? 1 : 2);
        // Throws ArithmeticException if getRetryCount() returns 0.
        int pages = sent / this.job.getRetryCount();
        this.job.printedPages = sent;
        this.job.errorCount = pages;
    }
}
