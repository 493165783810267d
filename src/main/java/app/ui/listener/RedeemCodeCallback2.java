/*
 * Handles the reply to the code lookup request. Found details are saved on the activity and its
 * activate dialog is opened. An error shows a toast chosen by the stored language setting.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.net.bean.RedeemCodeBean;
import com.solravo.alralin_devia.ui.PrepaidActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

/**
 * {@link PrepaidActivity} 查詢兌換碼資訊 API 的回應回呼。
 * 失敗時 zh_CN 顯示 API 訊息，其餘語系顯示英文提示。
 */
public class RedeemCodeCallback2 extends HttpCallback<RedeemCodeBean> {

    public final PrepaidActivity activity;

    public RedeemCodeCallback2(PrepaidActivity activity, HttpRequestContext context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(RedeemCodeBean result) {
        if (result != null && result.getData() != null && result.getData().getBussData() != null) {
            // The details are saved before the dialog is shown, so they are already on the
            // activity when the dialog step runs.
            PrepaidActivity.setBussData(activity, result.getData().getBussData());
            PrepaidActivity.callShowActivateDialog(activity);
        }
    }

    @Override
    public void onError(ApiException e) {
        // Only the exact value "zh_CN" shows the server's message; any other language gets the
        // fixed English text.
        if (PrefsHelper.getString("language").equals("zh_CN")) {
            ToastUtils.showShort(e.getMessage());
        } else {
            ToastUtils.showShort("Exchange code does not exist");
        }
    }
}
