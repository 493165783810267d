/*
 * OkHttp callback for a file upload from the PC print screen. On a network failure it posts
 * PrintTipTask. On a response it deletes the local file, parses the JSON body and posts
 * UploadResultTask with the body's "success" flag, so both paths do their UI work through
 * runOnUiThread.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.PcPrentActivity;

import common.util.LogUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 文件上传监听
 */
public class FileUploadCallback implements Callback {
    public final PcPrentActivity activity;
    public final File file;

    public FileUploadCallback(PcPrentActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new PrintTipTask(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // body().string() reads the whole body and can be read only once, so it is kept in a local
        // for logging and parsing.
        String body = response.body().string();
        // The file is deleted before the body is parsed, so it is gone even when the upload
        // reports no success.
        file.delete();// 删除缓存文件
        LogUtil.d("---+++++5:" + body);
        LogUtil.d("===body" + body);
        boolean isReturn;
        try {
            JSONObject obj = new JSONObject(body);
            obj.optString("msg"); // 消息描述
            // optBoolean gives false when "success" is missing; a body that is not JSON is only
            // printed, and then no result task is posted.
            isReturn = obj.optBoolean("success"); // 判断结果
            activity.runOnUiThread(new UploadResultTask(this, isReturn)); // 显示结果
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
