/*
 * Snapshot of a device's status together with its message text, optional items and an optional
 * image buffer. Equality and hashing use only status and message, so two states with different
 * items or buffers still count as equal. StatusListenerImpl relies on this to suppress repeated
 * reports.
 */
package canon.print.control;

import java.util.Objects;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDevice;

public final class DeviceState {
    public static final String errorLibraryName = "ERROR_LIBRARY";
    public ImageBuffer buffer;
    public DeviceItem[] items;
    public String message = "";
    public CanonPrintDevice.DeviceStatus status;

    public final ImageBuffer getBuffer() {
        return this.buffer;
    }

    public final DeviceItem[] getItems() {
        return this.items;
    }

    public final CanonPrintDevice.DeviceStatus getStatus() {
        return this.status;
    }

    public final String getMessage() {
        return this.message;
    }

    public DeviceState(CanonPrintDevice.DeviceStatus deviceStatus, String str, DeviceItem[] deviceItemArr, ImageBuffer imageBuffer) {
        this.status = deviceStatus;
        this.message = str;
        this.items = deviceItemArr;
        this.buffer = imageBuffer;
    }

    /**
     * Leaves items and buffer null, so callers must check for null before using them.
     */
    public DeviceState(CanonPrintDevice.DeviceStatus deviceStatus, String str) {
        this.status = deviceStatus;
        this.message = str;
        this.items = null;
        this.buffer = null;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof DeviceState) {
            DeviceState deviceState = (DeviceState) obj;
            // Dereferences the other state's message, so it must not be null. Items and buffer are
            // ignored here.
            if (deviceState.status == this.status && deviceState.message.equals(this.message)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Hashes the same two fields that equals compares, which keeps the two consistent.
        return Objects.hash(this.status, this.message);
    }
}
