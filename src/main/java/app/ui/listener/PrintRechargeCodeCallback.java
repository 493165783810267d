/*
 * Handles the reply to a code submission on PrintRechargeActivity. Success with a true bussData
 * flag clears the code field and shows the inactive dialog; errors are shown as a toast.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.ui.PrintRechargeActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

public class PrintRechargeCodeCallback extends HttpCallback<CustomBean> {
    public final PrintRechargeActivity activity;

    public PrintRechargeCodeCallback(PrintRechargeActivity act, HttpRequestContext ctx, boolean showError) {
        super(ctx, showError);
        this.activity = act;
    }

    @Override
    public void onError(ApiException apiException) {
        // With language set to zh_CN, the server's message is shown; any other setting shows a
        // fixed English text instead.
        if (PrefsHelper.getString("language").equals("zh_CN")) {
            ToastUtils.showShort(apiException.getMessage());
            return;
        }

        ToastUtils.showShort("Exchange code error");
    }

    @Override
    public void onSuccess(CustomBean customBean) {
        // A null body, null data or a false flag does nothing, so the entered code stays in the
        // field.
        if (customBean != null && customBean.getData() != null && customBean.getData().isBussData()) {
            activity.etCode.setText("");
            PrintRechargeActivity.callShowInactiveDialog(activity);
        }
    }
}
