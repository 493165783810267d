/*
 * Handles a PwdSuccessBean HTTP response for PhoneListActivity. Success navigates to the
 * /app/phone_list_three route with the bundle given at construction, without reading the response
 * body. An error shows the exception message in a short toast and does not navigate.
 */
package app.ui.listener;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.net.bean.PwdSuccessBean;
import com.solravo.alralin_devia.ui.PhoneListActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;

public class PhoneListPwdSuccessCallback extends HttpCallback<PwdSuccessBean> {
    public final PhoneListActivity activity;
    public final Bundle bundle;

    public PhoneListPwdSuccessCallback(PhoneListActivity activity,
                                       HttpRequestContext context,
                                       Bundle bundle) {
        super(context);
        this.activity =activity;
        this.bundle = bundle;

    }

    @Override
    public void onError(ApiException e) {
        ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onSuccess(PwdSuccessBean pwdSuccessBean) {
        activity.navigate("/app/phone_list_three", bundle);
    }
}
