/*
 * Receives callbacks from a page render run and turns them into job updates and handler messages.
 * Each rendered file is appended to the job and moves its progress through the 0.05 to 0.2 band. A
 * client listener is notified when one is present. The final outcome is posted as message 6 on
 * success or 7 on failure, with the job as the message object.
 */
package canon.print.control;

import android.os.Message;

import java.io.File;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDevice;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob;

import print.render.RenderJob;

public class PageRenderListener implements RenderJob.RenderCallback {
    public final PageRenderThread renderThread;

    public PageRenderListener(PageRenderThread pageRenderThread) {
        this.renderThread = pageRenderThread;
    }

    @Override
    public final void onFinished(boolean succeeded) {
        Message obtainMessage;
        // On failure the job's own canceled flag decides whether the status is Canceled or
        // Failed_Rendering.
        if (!succeeded) {
            CanonPrintJob canonPrintJob = this.renderThread.job;
            if (canonPrintJob.canceled) {
                canonPrintJob.status = CanonPrintJob.PrintJobStatus.Canceled;
            } else {
                canonPrintJob.status = CanonPrintJob.PrintJobStatus.Failed_Rendering;
            }
            obtainMessage = this.renderThread.deviceRef.obtainMessage(7, this.renderThread.job);
        } else {
            obtainMessage = this.renderThread.deviceRef.obtainMessage(6, this.renderThread.job);
        }
        this.renderThread.deviceRef.sendMessage(obtainMessage);
    }

    @Override
    public final boolean onFileRendered(File file, int page, int pages, boolean enabled) {
        CanonPrintJob job = this.renderThread.job;
        job.enabled = enabled;
        job.entries.add(file);
        job.retryCount = page;
        job.totalPages = pages;
        // Maps render progress into 0.05 to 0.2, with upload later taking 0.2 to 1.0. For example,
        // page 3 of 10 gives 0.15*3/10+0.05 = 0.095. This is float division, so pages = 0 yields
        // Infinity or NaN rather than an exception.
        job.progress = ((page * 0.15f) / pages) + 0.05f;
        job.status = CanonPrintJob.PrintJobStatus.Preparing;
        if (CanonPrintDevice.PrintHandler.getListenerRef(this.renderThread.deviceRef).get() != null) {
            ((PrintJobCallback) CanonPrintDevice.PrintHandler.getListenerRef(this.renderThread.deviceRef).get()).onJobUpdate(job);
        }
        // Returning false tells the renderer to stop, which is how a cancel during rendering takes
        // effect.
        if (!job.canceled) {
            return true;
        }
        CanonPrintDevice.PrintHandler.getKey();
        return false;
    }
}
