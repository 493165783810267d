// Stand-in for an Epson printer on the LAN: a test/run peer, not part of the app. It answers the requests of
// the ePrinter SDK stand-in (com.epson.isv.eprinterdriver.Ctrl.EPrintManager, whose comment gives the
// protocol) on 127.0.0.1, stores every page it prints and reports its status.
package peers.epson;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A printer of one model and serial number. Idle, it prints every page it is sent; a test may make it
 * refuse the next page with an error (errorOnNextPage): it then reports that error, with its code and
 * message, as its status and refuses pages until clearError().
 */
public final class EpsonPrinter {
    /** A printed page: its number in the job, the job's page count, the media size code and the bytes. */
    public static final class Page {
        public final int number;
        public final int pages;
        public final int mediaSize;
        public final byte[] data;

        Page(int number, int pages, int mediaSize, byte[] data) {
            this.number = number;
            this.pages = pages;
            this.mediaSize = mediaSize;
            this.data = data;
        }
    }

    private final String model;
    private final String serial;
    private final ServerSocket server;
    private final List<Page> printed = new ArrayList<>();
    private String nextPageError;
    private int errorCode;
    private String errorMessage;

    private EpsonPrinter(String model, String serial, int port) throws IOException {
        this.model = model;
        this.serial = serial;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Serves on 127.0.0.1:port (0 = any free port). */
    public static EpsonPrinter start(String model, String serial, int port) throws IOException {
        EpsonPrinter printer = new EpsonPrinter(model, serial, port);
        Thread thread = new Thread(printer::serve, "EpsonPrinter " + printer.port());
        thread.setDaemon(true);
        thread.start();
        return printer;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    /** The pages printed so far, in order. */
    public synchronized List<Page> pages() {
        return new ArrayList<>(printed);
    }

    /** Makes the printer refuse the next page it is sent with this error (e.g. 6, "Paper out"). */
    public synchronized void errorOnNextPage(int code, String message) {
        nextPageError = message;
        errorCode = code;
    }

    public synchronized void clearError() {
        nextPageError = null;
        errorMessage = null;
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                answer(socket.getInputStream(), socket.getOutputStream());
            } catch (IOException e) {
                // closed, or a client that went away
            }
        }
    }

    private void answer(InputStream in, OutputStream out) throws IOException {
        String[] request = readLine(in).split("\t", -1);
        String reply;
        switch (request[0]) {
            case "INFO":
                reply = "EPSON\t" + model + "\t" + serial;
                break;
            case "STATUS":
                synchronized (this) {
                    reply = errorMessage != null ? "STATUS\t4\t1\t" + errorMessage : "STATUS\t0\t1\tReady";
                }
                break;
            case "PRINT":
                byte[] data = new byte[Integer.parseInt(request[5])];
                new DataInputStream(in).readFully(data);
                reply = print(Integer.parseInt(request[1]), Integer.parseInt(request[2]),
                        Integer.parseInt(request[3]), data);
                break;
            default:
                reply = "ERROR\t1\t0\tUnknown request";
        }
        out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private synchronized String print(int number, int pages, int mediaSize, byte[] data) {
        if (nextPageError != null) {
            errorMessage = nextPageError;
            nextPageError = null;
        } else if (errorMessage == null) {
            printed.add(new Page(number, pages, mediaSize, data));
            return "OK";
        }
        return "ERROR\t" + errorCode + "\t1\t" + errorMessage;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }
}
