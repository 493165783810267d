/*
 * Handles the lookup of a redeem code on PrintRechargeActivity. A reply carrying bussData stores
 * it on the activity and then opens the activation dialog; errors are shown as a toast.
 */
package app.ui.listener;

import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.net.bean.RedeemCodeBean;
import com.solravo.alralin_devia.ui.PrintRechargeActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

public class RedeemCodeCallback extends HttpCallback<RedeemCodeBean> {
    public final PrintRechargeActivity activity;

    public RedeemCodeCallback(PrintRechargeActivity act, HttpRequestContext ctx) {
        super(ctx);
        this.activity = act;
    }

    @Override
    public void onError(ApiException apiException) {
        // With language set to zh_CN, the server's message is shown; otherwise a fixed English
        // text says the code does not exist.
        if (PrefsHelper.getString("language").equals("zh_CN")) {
            ToastUtils.showShort(apiException.getMessage());
            return;
        }

        ToastUtils.showShort("Exchange code does not exist");
    }

    @Override
    public void onSuccess(RedeemCodeBean redeemCodeBean) {
        if (redeemCodeBean != null && redeemCodeBean.getData() != null && redeemCodeBean.getData().getBussData() != null) {
            // The data is stored before callShowActivationDialog runs, so it is already in place;
            // a reply missing any level shows nothing.
            PrintRechargeActivity.setBussData(activity, redeemCodeBean.getData().getBussData());
            PrintRechargeActivity.callShowActivationDialog(activity);
        }
    }
}
