package jp.co.fenrovex.bsd.ad.sdk.core.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

import app.base.common.util.PrefsHelper;
import app.dalratia.Transport;

/**
 * The raw print connection: a TCP socket to the printer's port 9100 (or the port the preference
 * {@link #PORT_KEY} names). open gives 0, -1 when the printer does not take the connection now
 * (busy or not listening: the caller tries again) and -2 for an address that cannot be resolved;
 * write gives the count written or -1; read gives what the printer sent within the read timeout,
 * or null.
 */
public class Port9100Socket implements Transport {
    public static final String PORT_KEY = "canon_raw_port";
    public static final int PORT = 9100;
    static final int CONNECT_TIMEOUT_MS = 5000;
    static final int READ_TIMEOUT_MS = 3000;

    public Socket socket;

    @Override
    public synchronized int open(String address) {
        // Any earlier connection is closed first, so an instance holds at most one socket.
        close();
        Socket s = new Socket();
        int result = 0;
        try {
            // The port preference is read on every open; connecting waits at most five seconds.
            s.connect(new InetSocketAddress(address, PrefsHelper.getInt(PORT_KEY, PORT)), CONNECT_TIMEOUT_MS);
            // This timeout makes read return null after three seconds of silence instead of
            // blocking.
            s.setSoTimeout(READ_TIMEOUT_MS);
            // Small commands are sent at once instead of waiting to be merged with later data.
            s.setTcpNoDelay(true);
            socket = s;
        } catch (UnknownHostException | IllegalArgumentException e) {
            result = -2;
        } catch (IOException e) {
            result = -1;
        }
        if (result != 0) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        return result;
    }

    @Override
    public int write(byte[] data, int offset, int length) {
        // The field is read once, and these methods are not synchronized. A concurrent close makes
        // the next stream call fail, which gives -1 here or null in read.
        Socket s = socket;
        if (s == null || data == null) {
            return -1;
        }
        try {
            OutputStream out = s.getOutputStream();
            out.write(data, offset, length);
            out.flush();
            return length;
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public byte[] read() {
        Socket s = socket;
        if (s == null) {
            return null;
        }
        try {
            InputStream in = s.getInputStream();
            byte[] buffer = new byte[4096];
            // One call returns at most 4096 bytes, so a longer reply needs more calls. End of
            // stream gives null, as a timeout does.
            int count = in.read(buffer);
            return count <= 0 ? null : Arrays.copyOf(buffer, count);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }
}
