/*
 * Runs one printer control command, power-off or reset, on a worker thread and reports Succeeded
 * or Failed to an optional listener. Each path builds a PrinterStatusClient from the device's
 * PrinterInfo, opens a transport with retries, sends its request and closes the transport only if
 * the open returned 0. A result of 0 counts as success. Reset takes two routes chosen by transport
 * type: type zero only checks reachability, while other types first cancel the handler's current
 * job and then send a resume-error request.
 */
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
 * Holds the command, the target device and the listener. It is meant to be started with start(),
 * so that run() executes off the main thread.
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
        // Commands other than PowerOff and Reset fall through both branches, so the listener is
        // never called for them.
        if (this.command == CanonPrintDeviceBase.ControlCommand.PowerOff) {
            PrinterInfo printerInfo = this.device.printerInfo;
            // Looper.myLooper() is null on a plain worker thread, so this check throws only when
            // run() is called directly on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("This method must not be called on the main thread");
            }
            PrinterStatusClient printerStatusClient = new PrinterStatusClient(printerInfo.context, printerInfo.getConnectMode(), printerInfo.ipAddress, printerInfo.getTransportType());
            Transport transport = printerStatusClient.createTransport();
            // A nonzero open result skips the request and is passed on as a failure.
            int result = PrinterStatusClient.openWithRetry(transport, printerStatusClient.ipAddress);
            if (result == 0) {
                result = PrinterStatusClient.sendPowerOff(transport);
                // The transport is closed only after a successful open, and only once the
                // power-off reply has been read.
                transport.close();
            }
            if (this.listener != null) {
                if (result == 0) {
                    this.listener.onControlResult(this.command, CanonPrintDeviceBase.ControlResult.Succeeded);
                } else {
                    this.listener.onControlResult(this.command, CanonPrintDeviceBase.ControlResult.Failed);
                }
            }
        } else if (this.command == CanonPrintDeviceBase.ControlCommand.Reset) {
            int transportType = this.device.printerInfo.getTransportType();
            // Starts as failure, so the reset reports Failed unless some later step sets it to 0.
            int result = -1;
            // For transport type zero, reset is only a reachability check through the BJNP
            // connection; the open result only decides whether the transport is closed afterwards,
            // and no resume request is sent.
            if (transportType == 0) {
                PrinterInfo printerInfo = this.device.printerInfo;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("This method must not be called on the main thread");
                }
                PrinterStatusClient printerStatusClient = new PrinterStatusClient(printerInfo.context, printerInfo.getConnectMode(), printerInfo.ipAddress, printerInfo.getTransportType());
                Transport transport = printerStatusClient.createTransport();
                // If createTransport returns anything other than a BjnpConnection, nothing is
                // tried and result stays -1.
                if (transport instanceof BjnpConnection) {
                    int openResult = PrinterStatusClient.openWithRetry(transport, printerStatusClient.ipAddress);
                    // Success depends only on reachability, so a failed open can still report
                    // Succeeded when the address answers.
                    if (BjnpConnection.isPrinterReachable(printerStatusClient.ipAddress)) {
                        result = 0;
                    }
                    if (openResult == 0) {
                        transport.close();
                    }
                }
            } else {
                // Other transports first cancel the job currently held by the print handler,
                // if any, then send the resume-error request.
                CanonPrintDevice.PrintHandler printHandler = this.device.handler;
                if (printHandler != null) {
                    CanonPrintJob currentJob = printHandler.currentJob;
                    if (currentJob != null) {
                        // The job is cancelled before the resume request is sent, so the printer
                        // is resumed with no job from this handler still running.
                        currentJob.cancel();
                    }
                }
                PrinterInfo printerInfo = this.device.printerInfo;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("This method must not be called on the main thread");
                }
                PrinterStatusClient printerStatusClient = new PrinterStatusClient(printerInfo.context, printerInfo.getConnectMode(), printerInfo.ipAddress, printerInfo.getTransportType());
                Transport transport = printerStatusClient.createTransport();
                result = PrinterStatusClient.openWithRetry(transport, printerStatusClient.ipAddress);
                if (result == 0) {
                    result = PrinterStatusClient.sendResumeError(transport);
                    transport.close();
                }
            }
            // The nonzero check comes first, so any failure code, including -1, maps to Failed.
            if (this.listener != null) {
                if (result != 0) {
                    this.listener.onControlResult(this.command, CanonPrintDeviceBase.ControlResult.Failed);
                } else {
                    this.listener.onControlResult(this.command, CanonPrintDeviceBase.ControlResult.Succeeded);
                }
            }
        }
    }
}
