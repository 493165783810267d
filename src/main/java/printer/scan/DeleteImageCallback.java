/*
 * Handles the reply from one host that a PrinterScanner sweep probed with a multipart POST on port
 * 12480. A reply whose JSON holds a non-empty "msg" marks that host as the printer. Its address is
 * saved under "print_ip" with port "12480", the listener gets onFound, and stopScan ends the sweep
 * and cancels the pending timeout.
 */
package printer.scan;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import app.base.common.util.PrefsHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteImageCallback implements Callback {
    public final PrinterScanner scanner;
    public final String ip;
    public final String url;

    public DeleteImageCallback(PrinterScanner d, String u, String p) {
        scanner = d;
        url = u;
        ip = p;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e("=====deleteUserUploadImage:" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is kept in res for both logging and parsing.
        String res = response.body().string();
        LogUtils.e("=====4:" + url + "---" + res);
        try {
            JSONObject object = new JSONObject(res);
            String msg = object.optString("msg");
            object.optBoolean("success");
            // A missing "msg" gives an empty string from optString, so that host is ignored.
            if (!TextUtils.isEmpty(msg)) {
                String print_ip = PrefsHelper.getString("print_ip");
                // In print mode the found address always replaces the saved one. Otherwise it is
                // saved only when no address is stored yet, so an earlier choice survives a plain
                // scan.
                if (scanner.printMode) {
                    PrefsHelper.put("print_ip", ip);
                    PrefsHelper.put("print_port", "12480");
                } else if (print_ip.length() <= 0) {
                    PrefsHelper.put("print_ip", ip);
                    PrefsHelper.put("print_port", "12480");
                }
                if (PrinterScanner.getListener(scanner) != null) {
                    PrinterScanner.getListener(scanner).onFound();
                }
                scanner.stopScan();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
