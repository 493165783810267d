// Stand-in for the UV flatbed printer's network interface (HTTP on port 8090): a test/run peer, not
// part of the app. Serves /rest/connect, /rest/createOrderByFile and /rest/printTool/{1,2}.
package peers.lanprint;

import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * The UV printer. Every answer is {type: "success"|"error", content}. GET /rest/connect answers the
 * printer's mode ("vip": HD printing). POST /rest/createOrderByFile (multipart: type "1" normal or
 * "2" HD, the image as "fileUpload") queues one print order. GET /rest/printTool/1 washes the print
 * head, /rest/printTool/2 prints a test page. Jobs: "createOrderByFile" with the image bytes,
 * "printTool/1", "printTool/2".
 */
public final class UvPrinter extends LanPeer {
    /** The port the app's network scan probes. */
    public static final int PORT = 8090;
    private int orders;

    private UvPrinter(int port) throws IOException {
        super(port);
    }

    /** Serves on 127.0.0.1:port (0 = any free port). */
    public static UvPrinter start(int port) throws IOException {
        return new UvPrinter(port);
    }

    @Override
    synchronized JsonObject answer(String method, Job r, String refusal) {
        switch (r.path) {
            case "/rest/connect":
                return refusal != null ? result("error", refusal) : result("success", "vip");
            case "/rest/createOrderByFile":
                if (!"POST".equals(method)) {
                    return result("error", "POST only");
                }
                if (refusal != null) {
                    return result("error", refusal);
                }
                if (!"1".equals(r.fields.get("type")) && !"2".equals(r.fields.get("type"))) {
                    return result("error", "Unknown print type");
                }
                if (!isImage(r.bytes)) {
                    return result("error", "Not an image");
                }
                keep(r);
                return result("success", "Order " + ++orders + " queued");
            case "/rest/printTool/1":
            case "/rest/printTool/2":
                if (refusal != null) {
                    return result("error", refusal);
                }
                keep(r);
                return result("success", r.path.endsWith("1") ? "Print head washed" : "Test page printed");
            default:
                return null;
        }
    }

    private static JsonObject result(String type, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("content", content);
        return o;
    }
}
