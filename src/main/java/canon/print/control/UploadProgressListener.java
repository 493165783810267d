/*
 * Tracks upload progress for a PrintJobThread and settles the job's result when the upload ends.
 * onProgress refreshes the page counters and maps upload progress into the job's 0.2 to 1.0 band.
 * It also limits how often client updates are sent. onComplete chooses the final status from the
 * uploader's error code and state, then calls finishJob, which may still change the status to
 * Failed_PaperJam.
 */
package canon.print.control;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDevice;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob;

import app.upload.FileUploader;

public class UploadProgressListener implements FileUploader.ProgressListener2 {
    public long lastUpdateTime;
    public final PrintJobThread owner;
    /**
     * lastUpdateTime starts at construction, so the first update can come from the one-second rule
     * even before 10% progress.
     */
    public float lastProgress = 0.0f;

    public UploadProgressListener(PrintJobThread printJobThread) {
        this.owner = printJobThread;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public final void onProgress(float f) {
        FileUploader fileUploader = (FileUploader) CanonPrintDevice.PrintHandler.getStatusRef(this.owner.device).get();
        if (fileUploader != null) {
            PrintJobThread.callUpdateJobStatus(this.owner, fileUploader);
            PrintJobThread printJobThread = this.owner;
            // For example, f = 0.5 gives 0.2 + 0.4 = 0.6, following the render phase's 0.05 to 0.2
            // band.
            printJobThread.job.progress = 0.2f + (0.8f * f);
            if (CanonPrintDevice.PrintHandler.getListenerRef(printJobThread.device).get() != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // throttle job updates to once per second or per 10% progress
                if (currentTimeMillis - this.lastUpdateTime > 1000 || f - this.lastProgress > 0.1f) {
                    ((PrintJobCallback) CanonPrintDevice.PrintHandler.getListenerRef(this.owner.device).get()).onJobUpdate(this.owner.job);
                    this.lastUpdateTime = currentTimeMillis;
                    this.lastProgress = f;
                }
            }
        }
    }

    @Override
    public final void onComplete() {
        CanonPrintJob.PrintJobStatus printJobStatus;
        int status = ((FileUploader) CanonPrintDevice.PrintHandler.getStatusRef(this.owner.device).get()).getStatus();
        int errorCode = ((FileUploader) CanonPrintDevice.PrintHandler.getStatusRef(this.owner.device).get()).getErrorCode();
        CanonPrintDevice.PrintHandler.getKey();
        new StringBuilder("status = ").append(status).append(", errorCode = ").append(errorCode);
        // Error code 5 is checked first, so it gives Failed_InvalidConfig whatever the uploader
        // state is.
        if (errorCode == 5) {
            printJobStatus = CanonPrintJob.PrintJobStatus.Failed_InvalidConfig;
        } else if (status == 7) {
            printJobStatus = CanonPrintJob.PrintJobStatus.Failed;
        } else if (status == 5) {
            printJobStatus = CanonPrintJob.PrintJobStatus.Canceled;
        } else {
            // Any state other than 7 or 5 counts as success.
            printJobStatus = CanonPrintJob.PrintJobStatus.Succeeded;
        }
        this.owner.job.status = printJobStatus;
        PrintJobThread.callFinishJob(this.owner);
    }
}
