/*
 * Handles the HTTP reply to the UV print connection request. The loading dialog is dismissed on a
 * transport failure, or once the body has been read. A JSON reply of type "success" sets the
 * activity's printing state from its content, shows the HD print button and shows a success toast.
 * A transport failure sets the state to false.
 */
package app.ui.listener;

import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.UvPrintActivity;

import app.device.LoadingDialogManager;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link UvPrintActivity} 連線請求的回應回呼。
 * type 為 success 時依 content 是否為 vip 設定狀態並顯示高清打印按鈕，並顯示連線成功 Toast。
 */
public class UvPrintConnectCallback implements Callback {

    public final UvPrintActivity activity;

    public UvPrintConnectCallback(UvPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(() -> LoadingDialogManager.getInstance().dismiss());
        UvPrintActivity.setPrinting(activity, false);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read on the OkHttp callback thread, since a response body can be consumed
        // only once. The finished string is then handed to the UI-thread lambda.
        String body = response.body().string();
        LogUtils.e("====5" + body);
        activity.runOnUiThread(() -> {
            LoadingDialogManager.getInstance().dismiss();
            try {
                JSONObject rootNode = new JSONObject(body);
                // optString returns "" for a missing key, so a reply without type counts as not
                // connected instead of failing.
                String content = rootNode.optString("content");
                String type = rootNode.optString("type");

                // Only a "success" type counts as connected and shows the toast.
                if (type.equals("success")) {
                    // content 為 "vip" 時傳入 true
                    UvPrintActivity.setPrinting(activity, content.equals("vip"));
                    activity.btn_hdprint.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(activity.getString(R.string.connect_success));
                }

            } catch (JSONException e) {
                LoadingDialogManager.getInstance().dismiss();
                e.printStackTrace();
            }
        });
    }
}
