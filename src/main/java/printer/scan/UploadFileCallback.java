/*
 * Handles the reply to a GET of /rest/connect on port 8090, sent to one host during a
 * PrinterScanner sweep. When the JSON field "type" equals "success", the host's address goes to
 * "uvprint_ip" with port "8090". The listener then hears onFound and the scan stops.
 */
package printer.scan;

import com.blankj.utilcode.util.LogUtils;

import app.base.common.util.PrefsHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileCallback implements Callback {
    public final PrinterScanner scanner;
    public final String ip;
    public final String url;

    public UploadFileCallback(PrinterScanner d, String u, String p) {
        scanner = d;
        url = u;
        ip = p;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e("=====uploadFile:" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read once here; text that is not a JSON object ends in the JSONException
        // branch and is only printed.
        String res = response.body().string();
        try {
            JSONObject object = new JSONObject(res);
            object.optString("content");
            String type = object.optString("type");
            LogUtils.e("=====5:" + url + "----" + res);
            // A missing "type" gives an empty string from optString, so the comparison is false
            // and the host is ignored.
            if (type.equals("success")) {
                String print_ip = PrefsHelper.getString("uvprint_ip");
                // In print mode the saved address is replaced; otherwise it is set only when none
                // is stored.
                if (scanner.printMode) {
                    PrefsHelper.put("uvprint_ip", ip);
                    PrefsHelper.put("uvprint_port", "8090");
                } else if (print_ip.length() <= 0) {
                    PrefsHelper.put("uvprint_ip", ip);
                    PrefsHelper.put("uvprint_port", "8090");
                }
                if (PrinterScanner.getListener(scanner) != null)
                    PrinterScanner.getListener(scanner).onFound();
                scanner.stopScan();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
