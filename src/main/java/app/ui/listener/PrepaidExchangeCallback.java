/*
 * Handles the reply to the exchange-code request. A true business flag clears the code input and
 * asks the activity to show its inactivated dialog. An error shows a toast whose text depends on
 * the stored language.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.ui.PrepaidActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

/**
 * {@link PrepaidActivity} 兌換碼兌換 API 的回應回呼。
 * 失敗時 zh_CN 顯示 API 訊息，其餘語系顯示英文提示。
 */
public class PrepaidExchangeCallback extends HttpCallback<CustomBean> {

    public final PrepaidActivity activity;

    public PrepaidExchangeCallback(PrepaidActivity activity, HttpRequestContext context, boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(CustomBean result) {
        // Every link down to isBussData() must be present and true; a null body or a false flag
        // does nothing and leaves the entered code in place.
        if (result != null && result.getData() != null && result.getData().isBussData()) {
            activity.etCode.setText("");
            PrepaidActivity.callShowInactivatedDialog(activity);
        }
    }

    @Override
    public void onError(ApiException e) {
        // Only the exact value "zh_CN" shows the server's message; any other language gets the
        // fixed English text.
        if (PrefsHelper.getString("language").equals("zh_CN")) {
            ToastUtils.showShort(e.getMessage());
        } else {
            ToastUtils.showShort("Exchange code error");
        }
    }
}
