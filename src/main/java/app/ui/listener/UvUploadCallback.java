/*
 * OkHttp callback for a file upload: a failure is only logged, and a response body is parsed as
 * JSON and its content field shown as a toast on the UI thread.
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

public class UvUploadCallback implements Callback {
    public final UvPrintActivity activity;

    public UvUploadCallback(UvPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e("=====uploadFile:" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is kept in str for both the log and the parse.
        String str = response.body().string();
        LogUtils.e("===body" + str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            // A missing content key gives an empty toast rather than an exception.
            String content = jsonObject.optString("content");
            jsonObject.optString("type");
            // OkHttp calls this off the UI thread, so the toast is posted to it.
            activity.runOnUiThread(new UploadToastRunnable(this, content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
