// Stand-in for the PC print service (the print program on a shop PC, HTTP on port 12480): a test/run
// peer, not part of the app. Serves /print/cloud/appDelImage and /print/pcPrint/uploadFile.
package peers.lanprint;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The PC print service. Both calls are multipart POSTs with serialNo and productId and answer
 * {success, msg}. uploadFile takes the image ("file") and prints it, holding it for that serial
 * number and product; appDelImage deletes what is held for them. Jobs: "uploadFile" with the image
 * bytes, "appDelImage".
 */
public final class PcPrintService extends LanPeer {
    /** The port the app's network scan probes. */
    public static final int PORT = 12480;
    private final Map<String, Integer> held = new HashMap<>();

    private PcPrintService(int port) throws IOException {
        super(port);
    }

    /** Serves on 127.0.0.1:port (0 = any free port). */
    public static PcPrintService start(int port) throws IOException {
        return new PcPrintService(port);
    }

    @Override
    synchronized JsonObject answer(String method, Job r, String refusal) {
        boolean upload = r.path.equals("/print/pcPrint/uploadFile");
        if (!upload && !r.path.equals("/print/cloud/appDelImage")) {
            return null;
        }
        if (!"POST".equals(method)) {
            return result(false, "POST only");
        }
        if (refusal != null) {
            return result(false, refusal);
        }
        String serial = r.fields.get("serialNo");
        if (serial == null || serial.isEmpty()) {
            return result(false, "Missing serialNo");
        }
        String key = serial + "/" + r.fields.get("productId");
        if (!upload) {
            Integer gone = held.remove(key);
            keep(r);
            return result(true, "Deleted " + (gone == null ? 0 : gone) + " image(s)");
        }
        if (!isImage(r.bytes)) {
            return result(false, "Not an image");
        }
        held.merge(key, 1, Integer::sum);
        keep(r);
        return result(true, "Printing " + r.fileName);
    }

    private static JsonObject result(boolean success, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        return o;
    }
}
