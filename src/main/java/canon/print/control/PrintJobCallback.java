/*
 * Receives job progress updates; onJobStatus is optional and empty unless overridden.
 */
package canon.print.control;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob;

public abstract class PrintJobCallback {
    public abstract void onJobUpdate(CanonPrintJob canonPrintJob);

    public void onJobStatus(CanonPrintJob canonPrintJob, DeviceState deviceState) {
    }
}
