package canon.print.control;

import android.os.Looper;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDevice;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob;

import app.dalratia.BjnpConnection;
import app.dalratia.Transport;
import app.printer.PrinterInfo;
import app.printer.PrinterStatusClient;

/**
 * Runs a power-off or reset command off the main thread and reports the outcome to the listener;
 * other commands do nothing.
 */
public class ControlCommandThread extends Thread {
    public final CanonPrintDeviceBase.ControlCommand command;
    public final CanonPrintDevice device;
    public final ControlResultListener listener;

    public ControlCommandThread(CanonPrintDevice canonPrintDevice, CanonPrintDeviceBase.ControlCommand controlCommand, ControlResultListener controlResultListener) {
        this.device = canonPrintDevice;
        this.command = controlCommand;
        this.listener = controlResultListener;
    }

    @Override
    public void run() {
        if (this.command == CanonPrintDeviceBase.ControlCommand.PowerOff) {
            PrinterInfo printerInfo = this.device.printerInfo;
            ControlResultListener controlResultListener = null;
            // The network calls below block, so running on the main thread is refused.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("This method must not be called on the main thread");
            }
            PrinterStatusClient printerStatusClient = new PrinterStatusClient(printerInfo.context, printerInfo.getConnectMode(), printerInfo.ipAddress, printerInfo.getTransportType());
            Transport transport = printerStatusClient.createTransport();
            Integer valueOf = Integer.valueOf(PrinterStatusClient.openWithRetry(transport, printerStatusClient.ipAddress));
            // The power-off request is sent only after a successful open, and the transport is
            // closed only on that path; an open failure code is reported as failure.
            if (valueOf.intValue() == 0) {
                valueOf = Integer.valueOf(PrinterStatusClient.sendPowerOff(transport));
                transport.close();
            }
            ControlResultListener controlResultListener2 = this.listener;
            if (controlResultListener2 != null) {
                // The listener is kept only when the result is zero, so a non-null reference here
                // means success.
                if (valueOf.intValue() == 0) {
                    controlResultListener = controlResultListener2;
                }
                if (controlResultListener != null) {
                    controlResultListener.onControlResult(this.command, CanonPrintDeviceBase.ControlResult.Succeeded);
                } else {
                    controlResultListener2.onControlResult(this.command, CanonPrintDeviceBase.ControlResult.Failed);
                }
            }
        } else if (this.command == CanonPrintDeviceBase.ControlCommand.Reset) {
            int transportType = this.device.printerInfo.getTransportType();
            // Starts at failure; only a reachable printer or a zero result from the resume request
            // turns it into success.
            int i = -1;
            // For transport type zero, reset is only a reachability check through the BJNP
            // connection; the open result only decides whether the transport is closed afterwards,
            // and no resume request is sent.
            if (transportType == 0) {
                PrinterInfo printerInfo2 = this.device.printerInfo;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("This method must not be called on the main thread");
                }
                PrinterStatusClient printerStatusClient2 = new PrinterStatusClient(printerInfo2.context, printerInfo2.getConnectMode(), printerInfo2.ipAddress, printerInfo2.getTransportType());
                Transport transport2 = printerStatusClient2.createTransport();
                if (transport2 instanceof BjnpConnection) {
                    int openResult = PrinterStatusClient.openWithRetry(transport2, printerStatusClient2.ipAddress);
                    if (BjnpConnection.isPrinterReachable(printerStatusClient2.ipAddress)) {
                        i = 0;
                    }
                    if (openResult == 0) {
                        transport2.close();
                    }
                }
            } else {
                // Other transports first cancel the job currently held by the print handler,
                // if any, then send the resume-error request.
                CanonPrintDevice.PrintHandler printHandler = this.device.handler;
                if (printHandler != null) {
                    CanonPrintJob currentJob = printHandler.currentJob;
                    if (currentJob != null) {
                        currentJob.cancel();
                    }
                }
                PrinterInfo printerInfo3 = this.device.printerInfo;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("This method must not be called on the main thread");
                }
                PrinterStatusClient printerStatusClient3 = new PrinterStatusClient(printerInfo3.context, printerInfo3.getConnectMode(), printerInfo3.ipAddress, printerInfo3.getTransportType());
                Transport transport3 = printerStatusClient3.createTransport();
                Integer valueOf2 = Integer.valueOf(PrinterStatusClient.openWithRetry(transport3, printerStatusClient3.ipAddress));
                if (valueOf2.intValue() == 0) {
                    valueOf2 = Integer.valueOf(PrinterStatusClient.sendResumeError(transport3));
                    transport3.close();
                }
                // Either the open failure code or the resume request result becomes the outcome.
                i = valueOf2.intValue();
            }
            ControlResultListener controlResultListener3 = this.listener;
            if (controlResultListener3 != null) {
                if (i != 0) {
                    controlResultListener3.onControlResult(this.command, CanonPrintDeviceBase.ControlResult.Failed);
                } else {
                    controlResultListener3.onControlResult(this.command, CanonPrintDeviceBase.ControlResult.Succeeded);
                }
            }
        }
    }
}
