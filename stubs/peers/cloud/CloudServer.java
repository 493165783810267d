// Stand-in for the app's cloud API at service.example (http://service.example/api/): a test/run peer, not part
// of the app. An HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) serving the endpoints of
// app.net.api.ApiService and the login module under /api/, and images under /files/.
package peers.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The cloud API peer. Every API call is a POST to /api/{path} with the session in the header
 * "sessionId", parameters in the query and a JSON body; the answer is always HTTP 200 with the
 * envelope {status: "success"|"fail", data: {resultCode, errMsg, bussData, count}}. Paths starting
 * with "/files/" in an answer are turned into urls of this server. A file uploaded as multipart
 * form data (file/upload) is kept in memory and served at the /files/ url it answers; any other
 * GET /files/{name}.png is a small solid-colour picture (colour from the name); other
 * /files/{name} come from the data folder's files/ folder, else 404.
 *
 * <p>State lives in memory, loaded from the data folder's JSON files at each start. Accounts start
 * with no cut and no print counts and no unused redeem code exists: only the test hooks below give
 * them.
 */
public final class CloudServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final CloudStore store;
    private final File filesDir;
    private final String origin;
    private final Gson gson = new Gson();

    private CloudServer(File dataDir, int port) throws IOException {
        store = new CloudStore(dataDir);
        filesDir = new File(dataDir, "files");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Loads the data folder and serves on 127.0.0.1:port (0 = any free port). */
    public static CloudServer start(File dataDir, int port) throws IOException {
        CloudServer server = new CloudServer(dataDir, port);
        server.http.start();
        return server;
    }

    /** The app's base url for this server, e.g. "http://127.0.0.1:41234/api/". */
    public String baseUrl() {
        return origin + "/api/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- test hooks ----

    /** Adds cuts and prints to the account of this email, as a paid order would. */
    public void giveCounts(String email, int cuts, int prints) {
        store.giveCounts(email, cuts, prints);
    }

    /** Adds an unused redeem code worth useNum cuts, or prints when printCode. */
    public void addRedeemCode(String code, int useNum, boolean printCode) {
        store.addRedeemCode(code, useNum, printCode);
    }

    /** Stores a cut of this product by the account of this email at the given time, as a past cut would. */
    public void addCutRecord(String email, String productId, long time) {
        store.addCutRecord(email, productId, time);
    }

    /** The last code user/sendEmailCode sent to this email (null when none is pending). */
    public String emailCode(String email) {
        return store.emailCode(email);
    }

    /** The account as user/find_detail gives it: counts, headPortrait, agentId, ... (a copy). */
    public JsonObject user(String email) {
        return store.user(email);
    }

    /**
     * The stored use records of this email, oldest first: {id, type ("cut"/"print"), productId,
     * key (appUuid or keyId), classOne.., product, productEng, gmtCreated} (copies).
     */
    public List<JsonObject> records(String email) {
        return store.records(email);
    }

    /** Whether this session id is signed in. */
    public boolean sessionLive(String sessionId) {
        return store.sessionLive(sessionId);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/api/")) {
                serveApi(ex, path.substring("/api/".length()));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String endpoint) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain; charset=utf-8", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = type != null && type.startsWith("multipart/form-data");
        String body = multipart ? "" : new String(raw, StandardCharsets.UTF_8);
        JsonObject answer = store.call(endpoint, ex.getRequestHeaders().getFirst("sessionId"),
                parseQuery(ex.getRequestURI().getRawQuery()), body, multipart ? filePart(raw, type) : null);
        if (answer == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no endpoint " + endpoint).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8",
                gson.toJson(withUrls(answer)).getBytes(StandardCharsets.UTF_8));
    }

    /** The answer with every string "/files/..." made a url of this server. */
    private JsonElement withUrls(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                out.add(entry.getKey(), withUrls(entry.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(withUrls(item));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(origin + e.getAsString());
        }
        return e;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        if (name.isEmpty() || name.contains("..") || name.startsWith("/") || name.contains("\\")) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] uploaded = store.uploaded(name);
        if (uploaded != null) {
            send(ex, 200, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", uploaded);
            return;
        }
        if (name.toLowerCase().endsWith(".png")) {
            send(ex, 200, "image/png", picture(name));
            return;
        }
        File file = new File(filesDir, name);
        if (!file.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    /** A 48x48 PNG of one colour, the colour taken from the name. */
    private static byte[] picture(String name) throws IOException {
        float hue = (name.hashCode() & 0xffff) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f);
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The first part of a multipart/form-data body that carries a file: {file name, bytes}, or null
     * when there is none.
     */
    private static Object[] filePart(byte[] raw, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] endOfHeaders = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int headersEnd = indexOf(raw, endOfHeaders, start);
            int next = indexOf(raw, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start + delimiter.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.UTF_8);
            int name = headers.indexOf("filename=\"");
            if (name >= 0) {
                String fileName = headers.substring(name + 10, headers.indexOf('"', name + 10));
                byte[] content = new byte[next - headersEnd - 4];
                System.arraycopy(raw, headersEnd + 4, content, 0, content.length);
                return new Object[]{fileName, content};
            }
            start = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.put(key, value);
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
