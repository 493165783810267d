/*
 * Bridges render-side discovery events to a DiscoveryHandler by turning each event into a message.
 * The events are then handled on the handler's own thread rather than on the thread that reported
 * them. Message code 0 carries a found PrinterInfo, and code 1 signals that discovery is done.
 */
package canon.print.control;

import android.os.Message;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;

import print.render.RenderDispatcher;
import app.printer.PrinterInfo;

public final class DeviceDiscoveryListener implements RenderDispatcher.DeviceListener {
    public final CanonPrintDeviceBase.DiscoveryHandler handler;

    public DeviceDiscoveryListener(CanonPrintDeviceBase.DiscoveryHandler discoveryHandler) {
        this.handler = discoveryHandler;
    }

    @Override
    public final void onDeviceFound(PrinterInfo printerInfo) {
        new StringBuilder("#onFoundDevice: ").append(printerInfo.deviceId);
        // The PrinterInfo itself travels as the message object, so the receiver must cast it back.
        Message obtainMessage = this.handler.obtainMessage(0, printerInfo);
        this.handler.sendMessage(obtainMessage);
    }

    @Override
    public final void onDone(boolean active) {
        // The flag is boxed because a Message object slot holds only references.
        Message obtainMessage = this.handler.obtainMessage(1, Boolean.valueOf(active));
        this.handler.sendMessage(obtainMessage);
    }
}
