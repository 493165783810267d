// Stand-in for the Canon SDK's native CHMP transport (the methods behind
// jp.co.fenrovex.bsd.ad.sdk.core.network.ChmpSocket, control type). Not part of the app: on a JVM
// the host binds it to the native methods (a Robolectric shadow in src/test). CHMP carries CLSS
// documents over HTTP: each write is a POST of one document to the printer's control path
// (peers.canon.CanonPrinter.CHMP_PATH) on port 80, or on the port the system property
// canon.chmp.port names; the next read gives that POST's response body.
package natives.canon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

import peers.canon.CanonPrinter;

/** One CHMP control connection. */
public final class Chmp {
    public static final String PORT_PROPERTY = "canon.chmp.port";
    static final int TIMEOUT_MS = 5000;

    private URL url;
    private byte[] answer;

    static int port() {
        return Integer.getInteger(PORT_PROPERTY, 80);
    }

    /** OpenCHMPControl: true when the printer at this address takes connections on the CHMP port. */
    public boolean openControl(String address) {
        try (Socket probe = new Socket()) {
            probe.connect(new InetSocketAddress(address, port()), TIMEOUT_MS);
            url = new URL("http", address, port(), CanonPrinter.CHMP_PATH);
            answer = null;
            return true;
        } catch (IOException | IllegalArgumentException e) {
            url = null;
            return false;
        }
    }

    /** WriteCHMP: posts the first length bytes; the count sent, or -1. */
    public int write(byte[] data, int length) {
        if (url == null) {
            return -1;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/xml");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data, 0, length);
            }
            if (connection.getResponseCode() != 200) {
                connection.disconnect();
                return -1;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            answer = body.toByteArray();
            return length;
        } catch (IOException e) {
            return -1;
        }
    }

    /** ReadCHMP: the answer to the last write, once; null when there is none. */
    public byte[] read() {
        byte[] out = answer;
        answer = null;
        return out == null || out.length == 0 ? null : out;
    }

    /** CloseCHMP. */
    public boolean close() {
        url = null;
        answer = null;
        return true;
    }
}
