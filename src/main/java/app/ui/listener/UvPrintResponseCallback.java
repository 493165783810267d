/*
 * Receives the reply to an order file upload and posts the next step to the UI thread. A parsed
 * reply goes to UvPrintResultRunnable with its type. A network failure or a JSON error posts
 * PrintTipToastRunnable.
 */
package app.ui.listener;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.alralin_devia.ui.UvPrintActivity;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link UvPrintActivity#invokeUploadOrderFile} 的訂單上傳回應回呼。
 * type=success 時減少剩餘張數並判斷下一步：繼續送下一張或結束流程。
 */
public class UvPrintResponseCallback implements Callback {

    public final UvPrintActivity activity;
    /**
     * The file path and copies count are kept so UvPrintResultRunnable can upload the same file
     * again for the next copy.
     */
    public final String filePath;
    public final int copies;

    public UvPrintResponseCallback(UvPrintActivity activity, String filePath, int copies) {
        this.activity = activity;
        this.filePath = filePath;
        this.copies = copies;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new PrintTipToastRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read once, on the callback thread, and logged in full before parsing.
        String body = response.body().string();
        LogUtils.e("===body" + body);

        try {
            JSONObject jsonObject = new JSONObject(body);
            String content = jsonObject.optString("content");
            String type = jsonObject.optString("type");

            // The reply is handled on the UI thread; a JSON parse error is handled like a failed
            // request.
            activity.runOnUiThread(new UvPrintResultRunnable(this, type));

        } catch (JSONException e) {
            e.printStackTrace();
            activity.runOnUiThread(new PrintTipToastRunnable(this));
        }
    }
}
