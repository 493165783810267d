// Base of the LAN print peers (PcPrintService, UvPrinter): a test/run peer, not part of the app. An
// HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that keeps every request it accepts.
package peers.lanprint;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves one printer's HTTP side on 127.0.0.1:port. Subclasses answer each request; what they
 * accept is kept as a {@link Job} (form fields and the uploaded file's bytes). A test may make the
 * peer refuse with a reason, as a printer that is busy or out of ink would.
 */
public abstract class LanPeer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Job> jobs = Collections.synchronizedList(new ArrayList<>());
    private volatile String refusal;

    /** One accepted request: its path, its form fields, and the file it carried (or null). */
    public static final class Job {
        public final String path;
        public final Map<String, String> fields;
        public final String fileName;
        public final byte[] bytes;

        Job(String path, Map<String, String> fields, String fileName, byte[] bytes) {
            this.path = path;
            this.fields = fields;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    LanPeer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The answer's JSON to a request (its form, for multipart posts), or null for an unknown path (404). */
    abstract JsonObject answer(String method, Job request, String refusal);

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** From now on jobs are refused with this reason; null accepts them again. */
    public void refuse(String reason) {
        refusal = reason;
    }

    /** The accepted requests whose path ends with this suffix, oldest first. */
    public List<Job> jobs(String pathSuffix) {
        List<Job> out = new ArrayList<>();
        synchronized (jobs) {
            for (Job job : jobs) {
                if (job.path.endsWith(pathSuffix)) {
                    out.add(job);
                }
            }
        }
        return out;
    }

    void keep(Job request) {
        jobs.add(request);
    }

    static boolean isImage(byte[] b) {
        return b != null && b.length > 4 && ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8
                || (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G');
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Job request = type != null && type.startsWith("multipart/") ? readForm(ex, type)
                    : new Job(ex.getRequestURI().getPath(), new HashMap<>(), null, null);
            JsonObject answer = answer(ex.getRequestMethod(), request, refusal);
            byte[] body = (answer == null ? "not found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", answer == null ? "text/plain" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (FileUploadException e) {
            ex.sendResponseHeaders(400, -1);
        } finally {
            ex.close();
        }
    }

    private static Job readForm(HttpExchange ex, String type) throws IOException, FileUploadException {
        FileItemIterator items = new FileUpload().getItemIterator(new RequestContext() {
            public String getCharacterEncoding() {
                return "UTF-8";
            }

            public String getContentType() {
                return type;
            }

            public int getContentLength() {
                String length = ex.getRequestHeaders().getFirst("Content-Length");
                return length == null ? -1 : Integer.parseInt(length);
            }

            public InputStream getInputStream() {
                return ex.getRequestBody();
            }
        });
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        byte[] bytes = null;
        while (items.hasNext()) {
            FileItemStream item = items.next();
            byte[] data = IOUtils.toByteArray(item.openStream());
            if (item.isFormField()) {
                fields.put(item.getFieldName(), new String(data, StandardCharsets.UTF_8));
            } else {
                fields.put(item.getFieldName(), item.getName());
                fileName = item.getName();
                bytes = data;
            }
        }
        return new Job(ex.getRequestURI().getPath(), fields, fileName, bytes);
    }
}
