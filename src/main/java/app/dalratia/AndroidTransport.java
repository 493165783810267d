/*
 * Finds an attached printer through UsbManager, keeps its connection, claimed interface and bulk
 * endpoints in fields, and moves bytes over them with blocking bulk transfers bounded by
 * TIMEOUT_MS. open must succeed before write or read do anything. close releases the interface and
 * clears the fields so open can run again. busy is set around each transfer and read through
 * isBusy under the object's lock, while the transfers themselves run outside that lock.
 */
package app.dalratia;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.Arrays;

/**
 * The transport of a printer attached to the phone's USB port (interface type 1): the first
 * printer-class interface of a permitted device, its bulk endpoints for writing commands and data
 * and reading the printer's answers. The host argument of open is not used.
 */
public class AndroidTransport implements Transport {
    /**
     * The longest time in milliseconds that each bulkTransfer may block before it returns a
     * negative count.
     */
    static final int TIMEOUT_MS = 3000;

    public final Context context;
    public UsbDeviceConnection connection;
    public UsbInterface usbInterface;
    public UsbEndpoint out;
    public UsbEndpoint in;
    public boolean busy;

    public AndroidTransport(Context context) {
        this.context = context;
    }

    @Override
    public synchronized int open(String host) {
        UsbManager manager = context == null ? null : (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager == null) {
            return -1;
        }
        for (UsbDevice device : manager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface candidate = device.getInterface(i);
                // Permission is only checked, never requested, so a printer without permission is
                // passed over and the search goes on.
                if (candidate.getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER || !manager.hasPermission(device)) {
                    continue;
                }
                UsbEndpoint bulkOut = null;
                UsbEndpoint bulkIn = null;
                // If an interface lists several bulk endpoints in one direction, the last one
                // listed is kept.
                for (int e = 0; e < candidate.getEndpointCount(); e++) {
                    UsbEndpoint endpoint = candidate.getEndpoint(e);
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                            bulkOut = endpoint;
                        } else {
                            bulkIn = endpoint;
                        }
                    }
                }
                // An interface with no bulk OUT endpoint is never opened; a missing IN endpoint is
                // allowed, and read then returns null.
                UsbDeviceConnection opened = bulkOut == null ? null : manager.openDevice(device);
                // The claim is forced, so it is taken even from a kernel driver holding it; a
                // failed open or claim moves on to the next interface.
                if (opened != null && opened.claimInterface(candidate, true)) {
                    connection = opened;
                    usbInterface = candidate;
                    out = bulkOut;
                    in = bulkIn;
                    // 0 means success; every other path returns -1.
                    return 0;
                }
            }
        }
        return -1;
    }

    /** Whether a transfer is under way. */
    public synchronized boolean isBusy() {
        return busy;
    }

    @Override
    public int write(byte[] data, int offset, int length) {
        UsbDeviceConnection current = connection;
        if (current == null || data == null) {
            return -1;
        }
        // bulkTransfer is given the copy from index 0, so offset 10 with length 5 sends
        // data[10..14].
        byte[] chunk = Arrays.copyOfRange(data, offset, offset + length);
        // The finally block clears busy whether the transfer returns or throws.
        setBusy(true);
        try {
            return current.bulkTransfer(out, chunk, chunk.length, TIMEOUT_MS);
        } finally {
            setBusy(false);
        }
    }

    @Override
    public byte[] read() {
        UsbDeviceConnection current = connection;
        if (current == null || in == null) {
            return null;
        }
        // Room for 64 packets: with a max packet size of 64 the buffer is 4096 bytes.
        byte[] buffer = new byte[in.getMaxPacketSize() * 64];
        setBusy(true);
        try {
            int count = current.bulkTransfer(in, buffer, buffer.length, TIMEOUT_MS);
            // A timeout, an error or an empty transfer each give null; otherwise the array is
            // trimmed to the bytes received, for example 12 of 4096.
            return count <= 0 ? null : Arrays.copyOf(buffer, count);
        } finally {
            setBusy(false);
        }
    }

    @Override
    public synchronized void close() {
        if (connection != null) {
            // Frees the interface claimed in open before the connection itself is closed.
            connection.releaseInterface(usbInterface);
            connection.close();
        }
        // The fields are cleared even without a connection, so close may run twice, and afterwards
        // write returns -1 and read returns null.
        connection = null;
        usbInterface = null;
        out = null;
        in = null;
    }

    synchronized void setBusy(boolean busy) {
        this.busy = busy;
    }
}
