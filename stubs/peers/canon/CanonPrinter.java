// Stand-in for a Canon network inkjet printer: a test/run peer, not part of the app. It does the
// printer's side of BJNP on 127.0.0.1 port 8611 (UDP: discover, device id, open/close session; TCP:
// write with acknowledgement, read, set parameter) and answers the CLSS documents the app sends
// (GetCapability, GetConfiguration, GetStatus, StartJob, SetJobConfiguration, SetConfiguration,
// SetPageConfiguration, ModeShift, SendData + the page bytes, EndJob, CancelJob, ResumeError,
// PowerOff, BJL SetTime). The same documents reach it as a raw stream on its port-9100 listener
// (no answers), as HTTP POSTs to its CHMP control path (the answer in the response body), and
// through its USB port (see usb()); those two listeners take free ports (rawPort(), chmpPort()).
// The app finds it through the setting app.mobile.lib.device.net.lan.printer.search
// .PrinterSearcher.ADDRESS_KEY (or a typed IP address).
package peers.canon;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One printer. Each CLSS command is answered in the order the app reads; a job command is followed
 * by the printer's status, as a printer reports it on its own. A job (StartJob .. EndJob) keeps its
 * settings and pages; a page is printed at EndJob, and the job's end is followed by its last status
 * (the impressions completed) and then the printer's. A status names the job the printer is on, with
 * its uuid. The printer's state (idle, or an error such as no_paper with a support code) is set by
 * {@link #setError}.
 */
public class CanonPrinter {
    public static final int PORT = 8611;
    /** The CHMP control path: each POST carries one CLSS document, the response body its answer. */
    public static final String CHMP_PATH = "/canon/ij/command1/port1";
    static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><cmd xmlns:ivec=\"http://www.canon.com/ns/cmd/2008/07/common/\"><ivec:contents>";
    static final String TAIL = "</ivec:contents></cmd>";

    /** A job as the printer received it: its settings and the bytes of each page. */
    public static class Job {
        public final int id;
        public final Map<String, String> settings = new TreeMap<>();
        public final List<byte[]> pages = new ArrayList<>();
        public String uuid;
        public boolean ended;
        public boolean canceled;

        Job(int id) {
            this.id = id;
        }
    }

    public final String model = "G600 series";
    public final String serial = "KMNM00001";
    public final byte[] mac = {0x00, 0x1E, (byte) 0x8F, 0x12, 0x34, 0x56};
    public final List<Job> jobs = Collections.synchronizedList(new ArrayList<Job>());
    public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
    /** How long printing a job's pages takes. */
    public volatile long printMillis = 3500;
    /** When set, the TCP sessions take the app's BJNP commands and answer none, as a printer that stopped answering. */
    public volatile boolean silent;

    private final InetAddress host;
    private DatagramSocket udp;
    private ServerSocket tcp;
    private ServerSocket raw;
    private HttpServer chmp;
    private volatile boolean running;
    private int nextSession = 0x0100;
    private int nextJob = 10;
    private volatile String errorState;
    private volatile String errorDetail;
    private volatile String supportCode;
    private Job current;

    private CanonPrinter(InetAddress host) {
        this.host = host;
    }

    public static CanonPrinter start() throws IOException {
        CanonPrinter printer = new CanonPrinter(InetAddress.getByName("127.0.0.1"));
        printer.open();
        return printer;
    }

    public String address() {
        return host.getHostAddress();
    }

    /** The port of the raw (port 9100) print listener. */
    public int rawPort() {
        return raw.getLocalPort();
    }

    /** The port of the CHMP (HTTP) control listener. */
    public int chmpPort() {
        return chmp.getAddress().getPort();
    }

    /** The printer's USB port: what the host sends to its bulk-out endpoint, and reads from its bulk-in. */
    public class UsbPort {
        final Session session = new Session();

        public synchronized void write(byte[] data, int offset, int length) {
            session.received(Arrays.copyOfRange(data, offset, offset + length));
        }

        /** The next answer or status, or nothing. */
        public synchronized byte[] read() {
            return session.read();
        }
    }

    public UsbPort usb() {
        return new UsbPort();
    }

    public String deviceId() {
        return "MFG:Canon;CMD:BJL,BJRaster3,BSCCe,IVEC,IVECPLI;SOJ:BJNP2,BJNPe;MDL:" + model
                + ";CLS:PRINTER;DES:Canon " + model + ";VER:1.000;PDR:6;PSE:" + serial + ";";
    }

    /** Puts the printer into an error (state "error", detail e.g. "no_paper") with its support code; null clears it. */
    public void setError(String detail, String code) {
        errorState = detail == null ? null : "error";
        errorDetail = detail;
        supportCode = code;
    }

    public List<Job> printedJobs() {
        List<Job> out = new ArrayList<>();
        synchronized (jobs) {
            for (Job job : jobs) {
                if (job.ended && !job.pages.isEmpty()) {
                    out.add(job);
                }
            }
        }
        return out;
    }

    public void stop() {
        running = false;
        udp.close();
        try {
            tcp.close();
            raw.close();
        } catch (IOException ignored) {
        }
        chmp.stop(0);
    }

    private void open() throws IOException {
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(host, PORT));
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(host, PORT));
        running = true;
        Thread u = new Thread(this::serveUdp, "canon-printer-udp");
        u.setDaemon(true);
        u.start();
        Thread t = new Thread(this::acceptTcp, "canon-printer-tcp");
        t.setDaemon(true);
        t.start();
        raw = new ServerSocket(0, 50, host);
        Thread r = new Thread(this::acceptRaw, "canon-printer-raw");
        r.setDaemon(true);
        r.start();
        chmp = HttpServer.create(new InetSocketAddress(host, 0), 0);
        chmp.createContext(CHMP_PATH, this::serveChmp);
        chmp.start();
    }

    // --- BJNP ---

    static byte[] header(int command, int error, byte[] request, int payloadLength) {
        byte[] h = new byte[16];
        System.arraycopy("BJNP".getBytes(StandardCharsets.US_ASCII), 0, h, 0, 4);
        h[4] = (byte) (0x80 | (request[4] & 0x7F));
        h[5] = (byte) command;
        h[6] = (byte) (error >> 8);
        h[7] = (byte) error;
        System.arraycopy(request, 8, h, 8, 4);
        h[12] = (byte) (payloadLength >> 24);
        h[13] = (byte) (payloadLength >> 16);
        h[14] = (byte) (payloadLength >> 8);
        h[15] = (byte) payloadLength;
        return h;
    }

    static byte[] join(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private void serveUdp() {
        byte[] buffer = new byte[2048];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                udp.receive(packet);
            } catch (IOException e) {
                return;
            }
            byte[] d = packet.getData();
            if (packet.getLength() < 16 || !"BJNP".equals(new String(d, 0, 4, StandardCharsets.US_ASCII))) {
                continue;
            }
            int command = d[5] & 0xFF;
            byte[] reply;
            if (command == 0x01) {
                byte[] payload = new byte[16];
                payload[1] = 0x01;
                payload[2] = 0x08;
                payload[4] = 6;
                payload[5] = 4;
                System.arraycopy(mac, 0, payload, 6, 6);
                System.arraycopy(host.getAddress(), 0, payload, 12, 4);
                reply = join(header(0x01, 0, d, payload.length), payload);
            } else if (command == 0x30) {
                byte[] id = deviceId().getBytes(StandardCharsets.US_ASCII);
                byte[] payload = new byte[id.length + 2];
                payload[0] = (byte) ((id.length + 2) >> 8);
                payload[1] = (byte) (id.length + 2);
                System.arraycopy(id, 0, payload, 2, id.length);
                reply = join(header(0x30, 0, d, payload.length), payload);
            } else if (command == 0x10) {
                reply = header(0x10, 0, d, 0);
                int session;
                synchronized (this) {
                    session = nextSession++;
                }
                reply[10] = (byte) (session >> 8);
                reply[11] = (byte) session;
            } else if (command == 0x11) {
                reply = header(0x11, 0, d, 0);
            } else {
                continue;
            }
            try {
                udp.send(new DatagramPacket(reply, reply.length, packet.getAddress(), packet.getPort()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void acceptTcp() {
        while (running) {
            try {
                Socket socket = tcp.accept();
                Thread t = new Thread(() -> serveTcp(socket), "canon-printer-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One TCP session: the app's BJNP commands in, an answer to each out. */
    private void serveTcp(Socket socket) {
        Session session = new Session();
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] h = new byte[16];
            while (running) {
                in.readFully(h);
                int length = ((h[12] & 0xFF) << 24) | ((h[13] & 0xFF) << 16) | ((h[14] & 0xFF) << 8) | (h[15] & 0xFF);
                byte[] payload = new byte[length];
                in.readFully(payload);
                int command = h[5] & 0xFF;
                byte[] reply;
                if (command == 0x21) {
                    session.received(payload);
                    byte[] accepted = {(byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length};
                    reply = join(header(0x21, 0, h, 4), accepted);
                } else if (command == 0x20) {
                    byte[] answer = session.read();
                    reply = join(header(0x20, 0, h, answer.length), answer);
                } else {
                    reply = header(command, 0, h, 0);
                }
                if (!silent) {
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the app closed the session
        }
    }

    private void acceptRaw() {
        while (running) {
            try {
                Socket socket = raw.accept();
                Thread t = new Thread(() -> serveRaw(socket), "canon-printer-raw-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One port-9100 connection: the app's documents and page bytes in, nothing out; the job goes on meanwhile. */
    private void serveRaw(Socket socket) {
        Session session = new Session();
        try (Socket s = socket) {
            s.setSoTimeout(100);
            InputStream in = s.getInputStream();
            byte[] buffer = new byte[8192];
            while (running) {
                try {
                    int n = in.read(buffer);
                    if (n < 0) {
                        return;
                    }
                    session.received(Arrays.copyOf(buffer, n));
                } catch (SocketTimeoutException e) {
                    // nothing sent: the printer goes on printing
                }
                session.read();
                session.answers.clear();
            }
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    /** A CHMP control request: one document in, its answer out, about the job the printer is on. */
    private void serveChmp(HttpExchange exchange) throws IOException {
        byte[] answer;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            String xml = new String(body.toByteArray(), StandardCharsets.UTF_8);
            Session session = new Session();
            session.job = heldJob(value(xml, "jobID"));
            session.command(xml);
            answer = session.answers.isEmpty() ? new byte[0] : session.answers.removeFirst();
        }
        exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The job the printer is on, when it is the one named (or none is named). */
    synchronized Job heldJob(String jobId) {
        return current != null && (jobId == null || jobId.equals(String.format("%08d", current.id))) ? current : null;
    }

    // --- CLSS ---

    /** One session's reading state: page bytes still owed by a SendData, and the answers queued for reads. */
    private class Session {
        final LinkedList<byte[]> answers = new LinkedList<>();
        final ByteArrayOutputStream text = new ByteArrayOutputStream();
        ByteArrayOutputStream page;
        String endPending;
        long endAt;
        long pageBytes;
        Job job;

        void received(byte[] data) {
            int offset = 0;
            while (offset < data.length) {
                if (page != null) {
                    int n = (int) Math.min(pageBytes - page.size(), data.length - offset);
                    page.write(data, offset, n);
                    offset += n;
                    if (page.size() == pageBytes) {
                        if (job != null) {
                            job.pages.add(page.toByteArray());
                        }
                        page = null;
                        status();
                    }
                    continue;
                }
                // one document at a time: a stream may carry several, or a document and its page's bytes
                byte b = data[offset++];
                text.write(b);
                if (b == '>' || b == '\n') {
                    String received = new String(text.toByteArray(), StandardCharsets.UTF_8);
                    if (received.endsWith("</cmd>") || received.endsWith("BJLEND\n")) {
                        text.reset();
                        command(received);
                    }
                }
            }
        }

        /** What a read gets: the next answer; inside a job with nothing queued, its status (or its end, once printed); else nothing. */
        byte[] read() {
            if (endPending != null && errorState == null && System.currentTimeMillis() >= endAt) {
                command(new String(document("EndJob", endPending, "<ivec:jobID>" + jobId() + "</ivec:jobID>"), StandardCharsets.UTF_8));
            }
            return !answers.isEmpty() ? answers.removeFirst() : job != null ? statusDocument(job) : new byte[0];
        }

        void command(String xml) {
            if (xml.contains("BJLSTART")) {
                commands.add("SetTime");
                status();
                status();
                return;
            }
            String operation = value(xml, "operation");
            String service = attribute(xml);
            commands.add(operation);
            if ("GetCapability".equals(operation)) {
                answer(operation, service, null, "print".equals(service) ? printCapability() : deviceCapability());
            } else if ("GetConfiguration".equals(operation)) {
                answer(operation, service, null, "print".equals(service) ? printConfiguration() : "<ivec:datetime>20260101000000</ivec:datetime><ivec:autopoweroff>0</ivec:autopoweroff>");
            } else if ("GetStatus".equals(operation)) {
                answers.add(statusDocument(heldJob(value(xml, "jobID"))));
            } else if ("StartJob".equals(operation)) {
                synchronized (CanonPrinter.this) {
                    job = new Job(nextJob++);
                    job.uuid = value(xml, "uuid");
                    current = job;
                }
                jobs.add(job);
                answer(operation, service, jobId(), "");
                status();
            } else if ("SetConfiguration".equals(operation)) {
                Matcher m = Pattern.compile("<ivec:([a-z_]+)>([^<]*)</ivec:\\1>").matcher(xml);
                while (job != null && m.find()) {
                    if (!m.group(1).equals("operation") && !m.group(1).equals("jobID")) {
                        job.settings.put(m.group(1), m.group(2));
                    }
                }
                answer(operation, service, jobId(), "");
                status();
            } else if ("SendData".equals(operation)) {
                page = new ByteArrayOutputStream();
                pageBytes = Long.parseLong(value(xml, "datasize"));
            } else if ("EndJob".equals(operation) && endPending == null) {
                // the job ends when its pages are printed, and a printer in error holds it until the error is cleared
                endPending = service;
                endAt = System.currentTimeMillis() + printMillis;
            } else if ("EndJob".equals(operation) || "CancelJob".equals(operation)) {
                endPending = null;
                if (job != null) {
                    job.ended = true;
                    job.canceled = job.canceled || "CancelJob".equals(operation);
                }
                answer(operation, service, jobId(), "");
                synchronized (CanonPrinter.this) {
                    if (current == job) {
                        current = null;
                    }
                }
                if (job != null) {
                    answers.add(statusDocument(job));
                    answers.add(statusDocument(null));
                }
                job = null;
            } else if ("ResumeError".equals(operation)) {
                setError(null, null);
                answer(operation, service, null, "");
            } else {
                answer(operation, service, value(xml, "jobID"), "");
                if (job != null) {
                    status();
                }
            }
        }

        String jobId() {
            return job == null ? null : String.format("%08d", job.id);
        }

        void status() {
            answers.add(statusDocument(job));
        }

        void answer(String operation, String service, String jobId, String body) {
            answers.add(document(operation, service, "<ivec:response>OK</ivec:response><ivec:response_detail>0</ivec:response_detail>"
                    + (jobId == null ? "" : "<ivec:jobID>" + jobId + "</ivec:jobID>") + body));
        }
    }

    /** The printer's status; with a job, its id, uuid and the impressions completed. */
    byte[] statusDocument(Job job) {
        String state;
        synchronized (this) {
            state = errorState != null ? errorState : current != null ? "printing" : "idle";
        }
        String body = "<ivec:response>OK</ivec:response><ivec:response_detail>0</ivec:response_detail>"
                + (job == null ? "" : "<ivec:jobID>" + String.format("%08d", job.id) + "</ivec:jobID>"
                        + (job.uuid == null ? "" : "<ivec:uuid>" + job.uuid + "</ivec:uuid>")
                        + "<ivec:complete_impression>" + (job.ended && !job.canceled ? job.pages.size() : 0) + "</ivec:complete_impression>")
                + "<ivec:status>" + state + "</ivec:status>"
                + (errorState != null ? "<ivec:status_detail>" + errorDetail + "</ivec:status_detail>" : "")
                + (supportCode != null ? "<ivec:support_code>" + supportCode + "</ivec:support_code>" : "")
                + "<ivec:inkinfo><ivec:ink model=\"GI-71 BK\" color=\"1\" status=\"0\" level=\"80\" order=\"1\"/>"
                + "<ivec:ink model=\"GI-71 C\" color=\"2\" status=\"0\" level=\"60\" order=\"2\"/></ivec:inkinfo>";
        return document("GetStatus", "print", body);
    }

    static byte[] document(String operation, String service, String body) {
        return (HEAD + "<ivec:operation>" + operation + "</ivec:operation><ivec:param_set servicetype=\""
                + service + "\">" + body + "</ivec:param_set>" + TAIL).getBytes(StandardCharsets.UTF_8);
    }

    /** Three paper sizes (A4 = 4, 4x6 in = 10, 89x127 mm = 78) and two media (plain 2, photo 5), in 600 dpi dots. */
    static String printCapability() {
        return "<ivec:hostenvironment>1</ivec:hostenvironment><ivec:support_datetime>1</ivec:support_datetime>"
                + "<ivec:jpeg>1</ivec:jpeg><ivec:jpegpage>0</ivec:jpegpage><ivec:inputbin>1,2</ivec:inputbin>"
                + "<ivec:papersize id=\"4\" border_width=\"4760\" border_length=\"6814\" borderless_width=\"5040\" borderless_length=\"7094\" duplex_width=\"4760\" duplex_length=\"6814\"/>"
                + "<ivec:papersize id=\"10\" border_width=\"2160\" border_length=\"3360\" borderless_width=\"2460\" borderless_length=\"3660\" duplex_width=\"0\" duplex_length=\"0\"/>"
                + "<ivec:papersize id=\"78\" border_width=\"1903\" border_length=\"2763\" borderless_width=\"2103\" borderless_length=\"3000\" duplex_width=\"0\" duplex_length=\"0\"/>"
                + "<ivec:papertype id=\"2\" border=\"1\" borderless=\"1\" duplex=\"1,3\" colormode=\"1,2\"/>"
                + "<ivec:papertype id=\"5\" border=\"1\" borderless=\"1\" duplex=\"1\" colormode=\"1\"/>"
                + "<ivec:imagecorrection>1,2</ivec:imagecorrection><ivec:sharpness>1,2</ivec:sharpness>"
                + "<ivec:borderlessextension>1,2,3</ivec:borderlessextension>";
    }

    static String deviceCapability() {
        return "<ivec:pdr>6</ivec:pdr><ivec:bininfo_settable>0</ivec:bininfo_settable>";
    }

    static String printConfiguration() {
        return "<ivec:papersize>4</ivec:papersize><ivec:papertype>2</ivec:papertype><ivec:borderlessprint>2</ivec:borderlessprint>"
                + "<ivec:printcolormode>1</ivec:printcolormode><ivec:duplexprint>1</ivec:duplexprint>"
                + "<ivec:printquality>2</ivec:printquality><ivec:inputbin>1</ivec:inputbin>";
    }

    static String value(String xml, String tag) {
        Matcher m = Pattern.compile("<ivec:" + tag + "(\\s[^>]*)?(/>|>([^<]*)</ivec:" + tag + ">)").matcher(xml);
        return m.find() ? (m.group(3) == null ? "" : m.group(3)) : null;
    }

    static String attribute(String xml) {
        Matcher m = Pattern.compile("servicetype=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : "print";
    }
}
