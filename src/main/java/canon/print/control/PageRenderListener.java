package canon.print.control;

import android.os.Message;

import java.io.File;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDevice;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob;

import print.render.RenderJob;

/**
 * Turns render events into job state changes and handler messages.
 */
public class PageRenderListener implements RenderJob.RenderCallback {
    public final PageRenderThread renderThread;

    public PageRenderListener(PageRenderThread pageRenderThread) {
        this.renderThread = pageRenderThread;
    }

    @Override
    public final void onFinished(boolean succeeded) {
        Message obtainMessage;
        // A cancelled job is marked Canceled rather than a render failure; either case posts
        // message 7, while success posts message 6.
        if (!succeeded) {
            CanonPrintJob canonPrintJob = this.renderThread.job;
            if (canonPrintJob.canceled) {
                canonPrintJob.status = CanonPrintJob.PrintJobStatus.Canceled;
            } else {
                canonPrintJob.status = CanonPrintJob.PrintJobStatus.Failed_Rendering;
            }
            PageRenderThread pageRenderThread = this.renderThread;
            obtainMessage = pageRenderThread.deviceRef.obtainMessage(7, pageRenderThread.job);
        } else {
            PageRenderThread pageRenderThread2 = this.renderThread;
            obtainMessage = pageRenderThread2.deviceRef.obtainMessage(6, pageRenderThread2.job);
        }
        this.renderThread.deviceRef.sendMessage(obtainMessage);
    }

    @Override
    public final boolean onFileRendered(File file, int i, int i2, boolean z) {
        CanonPrintJob canonPrintJob = this.renderThread.job;
        canonPrintJob.enabled = z;
        canonPrintJob.entries.add(file);
        PageRenderThread pageRenderThread = this.renderThread;
        CanonPrintJob canonPrintJob2 = pageRenderThread.job;
        canonPrintJob2.retryCount = i;
        canonPrintJob2.totalPages = i2;
        // Preparing progress runs from 0.05 to 0.20 of the whole job, e.g. page 3 of 6 gives 0.05
        // + 0.15*3/6 = 0.125; upload takes over from 0.20.
        canonPrintJob2.progress = ((i * 0.15f) / i2) + 0.05f;
        canonPrintJob2.status = CanonPrintJob.PrintJobStatus.Preparing;
        if (CanonPrintDevice.PrintHandler.getListenerRef(pageRenderThread.deviceRef).get() != null) {
            ((PrintJobCallback) CanonPrintDevice.PrintHandler.getListenerRef(this.renderThread.deviceRef).get()).onJobUpdate(this.renderThread.job);
        }
        CanonPrintJob canonPrintJob3 = this.renderThread.job;
        // Returning false stops rendering once the job has been cancelled.
        if (!canonPrintJob3.canceled) {
            return true;
        }
        CanonPrintDevice.PrintHandler.getKey();
        return false;
    }
}
