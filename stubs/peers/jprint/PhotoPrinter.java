// Stand-in for the Wi-Fi photo printer's network side: a test/run peer, not part of the app. A TCP
// server on 127.0.0.1 speaking the printer's framed protocol; bodies are RC4 under the key the app
// derives from the printer's MAC string (com.gallanor.avocado.lib.crypto.Rc4Cipher, as the printer
// firmware does it). Its mDNS record (service type, name, port and TXT attributes) is given by
// the getters below; the host's glue advertises it to the app's discovery.
package peers.jprint;

import com.gallanor.avocado.lib.crypto.Rc4Cipher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A frame is 0x7E, sender, receiver, command, subcommand, status, session (4 bytes), sequence (4),
 * paramA (2), paramB (2), a length word (2: bit 13 ack, bits 10-11 encryption, bits 0-9 body
 * length), the body, the byte sum of everything between the markers, 0x7E; numbers big-endian.
 * Frames are split by their length word.
 * <ul>
 * <li>Command 1, subcommand 6: a JSON request {method, id, params}; it is answered in one frame
 * (sender 0, receiver 0x64, same command) whose body is the JSON reply carrying the same id.
 * print_job gives {"result":{"job_id":n}}; device_status gives {"result":{"category",
 * "sub_category","error"}}; cancel_job and the other commands give {"result":0}.</li>
 * <li>Command 1, subcommand 4: the app's heartbeat, unanswered.</li>
 * <li>Command 2: one chunk of a job's file: paramA chunks in all, paramB this one (1-based), body
 * = job id (4 bytes) followed by the data. Chunks are not answered.</li>
 * </ul>
 * Status: idle until a job's bytes are all in (file_size of its print_job); then each status query
 * moves it one stage on, init, printing_Y, printing_M, printing_C, printing_OC, and back to idle.
 * A test may set an error the printer reports (category "error" and its code) or make it drop its
 * replies.
 */
public class PhotoPrinter {
    public static final String SERVICE_TYPE = "_hniot._tcp";
    /** The port the printer listens on. */
    public static final int PORT = 5556;
    private static final String[] STAGES = {"init", "printing_Y", "printing_M", "printing_C", "printing_OC"};

    private final String name;
    private final String mac;
    private final ServerSocket server;
    private final List<Socket> links = Collections.synchronizedList(new ArrayList<>());
    private final List<String> methods = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, Job> jobs = Collections.synchronizedMap(new LinkedHashMap<>());
    private volatile int error;
    private volatile boolean dropReplies;
    private int nextJobId = 100;
    private int stage = -1;

    /** One print job: what its print_job said and the file bytes its chunks carried. */
    public static final class Job {
        public final int id;
        public final JsonObject params;
        public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        public int chunks;
        public int totalChunks;
        boolean printed;

        Job(int id, JsonObject params) {
            this.id = id;
            this.params = params;
        }

        public boolean complete() {
            return bytes.size() >= params.get("file_size").getAsLong();
        }
    }

    private PhotoPrinter(String name, String mac, int port) throws IOException {
        this.name = name;
        this.mac = mac;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), port), 4);
        Thread accept = new Thread(this::acceptLoop, "photo-printer");
        accept.setDaemon(true);
        accept.start();
    }

    /** A printer with this mDNS name and MAC string on 127.0.0.1:port (0: any free port). */
    public static PhotoPrinter start(String name, String mac, int port) throws IOException {
        return new PhotoPrinter(name, mac, port);
    }

    public String serviceName() {
        return name;
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The TXT attributes of its mDNS record: its model id and MAC string. */
    public Map<String, String> attributes() {
        Map<String, String> txt = new LinkedHashMap<>();
        txt.put("pid", "B001");
        txt.put("mac", mac);
        return txt;
    }

    public void stop() {
        try {
            server.close();
            synchronized (links) {
                for (Socket link : links) link.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** The printer reports this error code from now on (0: none). */
    public void setError(int code) {
        error = code;
    }

    /** From now on requests are read but not answered. */
    public void dropReplies(boolean drop) {
        dropReplies = drop;
    }

    /** The methods of every JSON request so far, in order. */
    public List<String> methods() {
        synchronized (methods) {
            return new ArrayList<>(methods);
        }
    }

    public Job job(int id) {
        return jobs.get(id);
    }

    public List<Job> jobs() {
        synchronized (jobs) {
            return new ArrayList<>(jobs.values());
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                links.add(socket);
                Thread reader = new Thread(() -> serve(socket), "photo-printer-link");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            byte[] header = new byte[20];
            while (readFully(in, header)) {
                int word = ((header[18] & 0xff) << 8) | (header[19] & 0xff);
                byte[] rest = new byte[(word & 0x3ff) + 2];
                if (!readFully(in, rest)) {
                    return;
                }
                int sum = 0;
                for (int i = 1; i < 20; i++) sum += header[i];
                for (int i = 0; i < rest.length - 2; i++) sum += rest[i];
                if (header[0] != 0x7E || rest[rest.length - 1] != 0x7E || (byte) sum != rest[rest.length - 2]) {
                    continue;
                }
                byte[] body = crypt(java.util.Arrays.copyOf(rest, rest.length - 2));
                byte[] reply = handle(header, body);
                if (reply != null && !dropReplies) {
                    out.write(frame(header[3], reply));
                    out.flush();
                }
            }
        } catch (IOException ignored) {
        }
    }

    private byte[] handle(byte[] header, byte[] body) {
        if (header[3] == 2) {
            int jobId = ((body[0] & 0xff) << 24) | ((body[1] & 0xff) << 16) | ((body[2] & 0xff) << 8) | (body[3] & 0xff);
            Job job = jobs.get(jobId);
            if (job != null) {
                synchronized (job) {
                    job.bytes.write(body, 4, body.length - 4);
                    job.chunks++;
                    job.totalChunks = ((header[14] & 0xff) << 8) | (header[15] & 0xff);
                }
            }
            return null;
        }
        if (header[4] != 6) {
            return null;
        }
        JsonObject request = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String method = request.get("method").getAsString();
        methods.add(method);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", request.get("id").getAsInt());
        if ("print_job".equals(method)) {
            Job job;
            synchronized (this) {
                job = new Job(nextJobId++, request.getAsJsonObject("params"));
            }
            jobs.put(job.id, job);
            JsonObject result = new JsonObject();
            result.addProperty("job_id", job.id);
            reply.add("result", result);
        } else if ("device_status".equals(method)) {
            reply.add("result", status());
        } else if ("job_info".equals(method)) {
            JsonArray infos = new JsonArray();
            for (com.google.gson.JsonElement id : request.getAsJsonArray("params")) {
                Job job = jobs.get(id.getAsInt());
                if (job != null) {
                    JsonObject info = new JsonObject();
                    info.addProperty("job_id", job.id);
                    info.addProperty("received", job.bytes.size());
                    infos.add(info);
                }
            }
            reply.add("result", infos);
        } else {
            reply.addProperty("result", 0);
        }
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    private synchronized JsonObject status() {
        JsonObject status = new JsonObject();
        if (error != 0) {
            status.addProperty("category", "error");
            status.addProperty("sub_category", "idle");
            status.addProperty("error", error);
            return status;
        }
        if (stage < 0) {
            for (Job job : jobs()) {
                if (job.complete() && !job.printed) {
                    job.printed = true;
                    stage = 0;
                    break;
                }
            }
            if (stage < 0) {
                status.addProperty("category", "normal");
                status.addProperty("sub_category", "idle");
                status.addProperty("error", 0);
                return status;
            }
        }
        status.addProperty("category", "printing");
        status.addProperty("sub_category", STAGES[stage]);
        status.addProperty("error", 0);
        stage = stage + 1 < STAGES.length ? stage + 1 : -1;
        return status;
    }

    private byte[] crypt(byte[] data) {
        Rc4Cipher rc4 = new Rc4Cipher();
        rc4.initKeyFromString(mac);
        return rc4.encrypt(data);
    }

    private byte[] frame(byte command, byte[] json) {
        byte[] body = crypt(json);
        byte[] data = new byte[22 + body.length];
        data[0] = 0x7E;
        data[2] = 0x64;
        data[3] = command;
        data[4] = 6;
        int word = 0x0800 | (body.length & 0x3ff);
        data[18] = (byte) (word >> 8);
        data[19] = (byte) word;
        System.arraycopy(body, 0, data, 20, body.length);
        byte sum = 0;
        for (int i = 1; i < data.length - 2; i++) sum += data[i];
        data[data.length - 2] = sum;
        data[data.length - 1] = 0x7E;
        return data;
    }

    private static boolean readFully(InputStream in, byte[] buffer) throws IOException {
        int got = 0;
        while (got < buffer.length) {
            int n = in.read(buffer, got, buffer.length - got);
            if (n < 0) {
                return false;
            }
            got += n;
        }
        return true;
    }
}
