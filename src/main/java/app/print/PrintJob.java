package app.print;

import canon.print.control.DeviceState;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;

public class PrintJob {

    public CanonPrintDeviceBase device;
    public String waitingText;
    public String finishedText;
    public DeviceState statusCallback;

    public PrintJob(CanonPrintDeviceBase device) {
        this.device = device;
        this.statusCallback = null;
    }

    /**
     * A new callback is created per start, tied to this job.
     */
    public void start() {
        device.handleEvent(new PrintJobCallback(PrintJob.this));
    }

    @Override
    public String toString() {
        // Without a status yet, only the device name is shown
        if (statusCallback == null) {
            // Before any status arrives, only the device name is shown.
            return device.getName();
        }
        String deviceName = device.getName();
        // Example: "Printer - ( finished )" when the device is connected, otherwise with the waiting text.
        return device.isConnected() ? deviceName + " - ( " + finishedText + " )" : deviceName + " - ( " + waitingText + " )";
    }
}
