package app.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.greenmnky.alralin.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The link to the cutter: a Bluetooth Classic RFCOMM socket on the serial port profile. Connecting
 * and reading run on a thread of their own, writing on one more, in the order the writes were
 * asked for. Everything is reported to the handler given at creation:
 * <ul>
 * <li>102: a text frame from the cutter in obj, each piece of received text up to and including a
 * ';', so every frame holds one field ("HVER=V9.1;", "RCMD=10,0;");</li>
 * <li>103: the data given to send(data, true) has been written out;</li>
 * <li>104: connected, data "device_name";</li>
 * <li>105: the connect failed (data "toast" = the connect_failed text) or the link ended (any
 * other text).</li>
 * </ul>
 */
public class BluetoothConnection {
    private static final String TAG = "BluetoothConnection";
    /**
     * The standard Serial Port Profile service UUID; the device must offer this service.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String TOAST_LOST = "Device connection lost";
    private static final String TOAST_DISCONNECTED = "Device disconnected";
    /** In program mode data goes out in pieces of this size, with a pause after each. */
    private static final int PROGRAM_CHUNK = 512;
    /**
     * Each 512-byte piece is followed by 20 ms, so a 64 KiB file is 128 pieces and at least 2.56 s
     * of pauses.
     */
    private static final long PROGRAM_PAUSE_MS = 20;

    private final Context context;
    private final Handler handler;
    /** The current link, from the start of its connect until it ends; null when there is none. */
    private Link link;

    public BluetoothConnection(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Connects to the device, ending a link to another one first; a link to the same device that
     * is up or still connecting is kept.
     */
    public synchronized void connect(BluetoothDevice device) {
        if (link != null) {
            // Compared by address because the same device can come as different BluetoothDevice
            // objects.
            if (link.device.getAddress().equals(device.getAddress())) {
                return;
            }
            // The old link's thread then finds it is no longer current, so its end() returns false
            // and it sends no 105.
            link.close();
        }
        link = new Link(device);
        link.start();
    }

    public void write(byte[] data) {
        enqueue(data, false);
    }

    /** Writes the data like write(); with reportSent, message 103 follows once it is out. */
    public void send(byte[] data, boolean reportSent) {
        enqueue(data, reportSent);
    }

    /**
     * The cutter's loader is ready for a firmware file: until the link ends, data is written in
     * small paced pieces so the loader can store each before the next arrives.
     */
    public synchronized void onProgramReady() {
        if (link != null) {
            // Set on this link only; a new link always starts in normal mode.
            link.programMode = true;
        }
    }

    /** Ends the link at the user's wish; a link that was up is reported with message 105. */
    public synchronized void disconnect() {
        if (link == null) {
            return;
        }
        // Read before close(), which clears connected.
        boolean wasConnected = link.connected;
        link.close();
        // Cleared here so the link's own thread gets false from end() and does not report a second
        // time.
        link = null;
        if (wasConnected) {
            reportClosed(TOAST_DISCONNECTED);
        }
    }

    /** Ends the link without a report, when the app lets go of Bluetooth. */
    public synchronized void stop() {
        if (link != null) {
            link.close();
            link = null;
        }
    }

    private synchronized void enqueue(byte[] data, boolean reportSent) {
        final Link current = link;
        // Writes asked for before the connect finishes are dropped, not queued.
        if (current == null || !current.connected) {
            LogUtils.w(TAG, "not connected, " + data.length + " bytes dropped");
            return;
        }
        // The checked link is captured, so the write goes to that link even if link is replaced
        // before it runs.
        current.writer.execute(() -> current.writeOut(data, reportSent));
    }

    /** Clears the link if it is still the current one; true when the caller should report. */
    private synchronized boolean end(Link ended) {
        // A stale link, replaced or already stopped, must neither clear the current one nor
        // report.
        if (link != ended) {
            return false;
        }
        ended.close();
        link = null;
        return true;
    }

    private void reportClosed(String toast) {
        Message msg = handler.obtainMessage(105);
        Bundle data = new Bundle();
        data.putString("toast", toast);
        msg.setData(data);
        msg.sendToTarget();
    }

    private class Link extends Thread {
        final BluetoothDevice device;
        volatile BluetoothSocket socket;
        volatile boolean connected;
        volatile boolean closed;
        volatile boolean programMode;
        OutputStream out;
        ExecutorService writer;

        Link(BluetoothDevice device) {
            super("BluetoothConnection-" + device.getAddress());
            this.device = device;
        }

        @Override
        public void run() {
            InputStream in;
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    // A running discovery slows the connect down.
                    adapter.cancelDiscovery();
                }
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                // Blocks until connected or failed; a socket close from another thread makes it
                // throw.
                socket.connect();
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException | SecurityException e) {
                LogUtils.w(TAG, "connect failed: " + e);
                // Only a link that is still current reports; one already ended by connect,
                // disconnect or stop stays silent.
                if (end(this)) {
                    reportClosed(context.getString(R.string.connect_failed));
                }
                return;
            }
            // Checked under the same lock close() runs with, so any later close() sees the writer
            // and shuts it down.
            synchronized (BluetoothConnection.this) {
                if (closed) {
                    // Closed while connecting: the socket may have been made after close() ran.
                    close();
                    return;
                }
                // A single thread, so writes go out in the order they were enqueued.
                writer = Executors.newSingleThreadExecutor();
                // Set last: enqueue accepts data only once the writer exists.
                connected = true;
            }
            Message msg = handler.obtainMessage(104);
            Bundle data = new Bundle();
            data.putString("device_name", device.getName());
            msg.setData(data);
            msg.sendToTarget();
            read(in);
        }

        private void read(InputStream in) {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            try {
                int n;
                // closed is checked between reads; a blocked read ends when close() closes the
                // socket or interrupts.
                while (!closed && (n = in.read(buffer)) != -1) {
                    for (int i = 0; i < n; i++) {
                        // Bytes are collected until ';', so a frame split across reads is joined,
                        // and "HVER=V9.1;RCMD=10,0;" in one read gives two messages. Bytes after
                        // the last ';' wait for the next read.
                        frame.write(buffer[i]);
                        if (buffer[i] == ';') {
                            deliver(frame);
                        }
                    }
                }
            } catch (IOException e) {
                LogUtils.w(TAG, "read ended: " + e);
            }
            // Reached at end of stream, on a read error or after close().
            if (end(this)) {
                reportClosed(TOAST_LOST);
            }
        }

        private void deliver(ByteArrayOutputStream frame) throws UnsupportedEncodingException {
            // The whole frame is decoded at once, so a multibyte character split between two reads
            // stays intact.
            handler.obtainMessage(102, frame.toString("UTF-8")).sendToTarget();
            frame.reset();
        }

        void writeOut(byte[] data, boolean reportSent) {
            try {
                // programMode is read at each write, so it also applies to writes queued before it
                // was set but not yet started.
                if (programMode) {
                    for (int off = 0; off < data.length; off += PROGRAM_CHUNK) {
                        // The last piece is the remainder: 1300 bytes go out as 512, 512 and 276.
                        out.write(data, off, Math.min(PROGRAM_CHUNK, data.length - off));
                        out.flush();
                        // The pause follows every piece, the last one included; shutdownNow's
                        // interrupt ends it with InterruptedException.
                        Thread.sleep(PROGRAM_PAUSE_MS);
                    }
                } else {
                    out.write(data);
                    out.flush();
                }
                // 103 is sent only after the flush returns, never after a failed write.
                if (reportSent) {
                    handler.obtainMessage(103).sendToTarget();
                }
            } catch (InterruptedException e) {
                // The link was closed while a firmware piece was paced out.
            } catch (IOException e) {
                LogUtils.w(TAG, "write failed: " + e);
                // A failed write ends the link like a failed read; whichever calls end() first
                // reports.
                if (end(this)) {
                    reportClosed(TOAST_LOST);
                }
            }
        }

        /** Called with the connection's lock held. */
        void close() {
            // Set first so the read loop and the connect thread see the link as closed.
            closed = true;
            connected = false;
            if (writer != null) {
                // shutdownNow drops queued writes and interrupts the one in progress.
                writer.shutdownNow();
            }
            if (socket != null) {
                try {
                    // Closing the socket makes a blocked connect or read on the link thread throw
                    // IOException.
                    socket.close();
                } catch (IOException e) {
                    LogUtils.w(TAG, "close: " + e);
                }
            }
            // Skipped when the link thread ends itself, because it returns right after.
            if (Thread.currentThread() != this) {
                // Wakes a read that a closed socket does not end by itself.
                interrupt();
            }
        }
    }
}
