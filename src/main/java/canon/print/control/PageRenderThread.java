/*
 * Renders pages of a print job's file on its own thread. It takes the Context from the print
 * handler, passes the job's file, height and width plus the page and page count to a RenderJob,
 * and lets PageRenderListener feed results back to the same handler.
 */
package canon.print.control;

import android.content.Context;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDevice;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob;

import print.render.RenderJob;

public class PageRenderThread extends Thread {
    public final CanonPrintDevice.PrintHandler deviceRef;
    public final CanonPrintJob job;
    public final int page;
    public final int pageCount;

    public PageRenderThread(CanonPrintDevice.PrintHandler printHandler, CanonPrintJob canonPrintJob, int i, int i2) {
        this.deviceRef = printHandler;
        this.job = canonPrintJob;
        this.page = i;
        this.pageCount = i2;
    }

    @Override
    public void run() {
        RenderJob renderJob = new RenderJob((Context) CanonPrintDevice.PrintHandler.getContextRef(this.deviceRef).get());
        CanonPrintJob canonPrintJob = this.job;
        // The call blocks this thread while PageRenderListener receives each rendered file and the
        // final result.
        renderJob.render(canonPrintJob.file, canonPrintJob.height, this.page, this.pageCount, canonPrintJob.width, new PageRenderListener(this));
    }
}
