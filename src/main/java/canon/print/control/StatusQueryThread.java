/*
 * Queries the printer's current status on a worker thread and hands the result to StatusListener
 * through the print handler. It opens a transport with retries and branches on the open result.
 * For -1 it reports an empty DeviceStatus. For 0 it requests status, converts any reply and closes
 * the transport. For any other value it reports null. Running on the main thread throws before any
 * network work starts.
 */
package canon.print.control;

import android.os.Looper;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDevice;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSStatusResponsePrint;

import app.dalratia.Transport;
import app.printer.DeviceStatus;
import app.printer.PrinterInfo;
import app.printer.PrinterStatusClient;

public class StatusQueryThread extends Thread {
    public final CanonPrintDevice.PrintHandler deviceRef;
    public final StatusListener listener;

    public StatusQueryThread(CanonPrintDevice.PrintHandler printHandler, StatusListener statusListener) {
        this.deviceRef = printHandler;
        this.listener = statusListener;
    }

    @Override
    public void run() {
        // The device comes through the handler's reference and is dereferenced without a null
        // check.
        PrinterInfo printerInfo = ((CanonPrintDevice) CanonPrintDevice.PrintHandler.getDeviceRef(this.deviceRef).get()).printerInfo;
        DeviceStatus deviceStatus = null;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            PrinterStatusClient printerStatusClient = new PrinterStatusClient(printerInfo.context, printerInfo.getConnectMode(), printerInfo.ipAddress, printerInfo.getTransportType());
            Transport transport = printerStatusClient.createTransport();
            Integer valueOf = Integer.valueOf(PrinterStatusClient.openWithRetry(transport, printerStatusClient.ipAddress));
            // A result of -1 is treated apart from other failures: it produces an empty but
            // non-null status.
            if (valueOf.intValue() != -1) {
                if (valueOf.intValue() == 0) {
                    CLSSStatusResponsePrint requestStatus = printerStatusClient.requestStatus(transport);
                    // A missing reply leaves deviceStatus null, but the transport is still closed.
                    if (requestStatus != null) {
                        deviceStatus = PrinterStatusClient.toPrinterStatus(requestStatus);
                    }
                    transport.close();
                }
            } else {
                deviceStatus = new DeviceStatus();
            }
            // Reports in every branch that reaches here, including a null status for open results
            // other than 0 and -1.
            CanonPrintDevice.PrintHandler.reportDeviceInfo(deviceStatus, this.listener);
            return;
        }
        throw new IllegalStateException("This method must not be called on the main thread");
    }
}
