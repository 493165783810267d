package app.account.login.ui;

import com.solravo.login.ui.ForgetPwdActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.ToastUtil;

/**
 * Answer of user/sendEmailCode: once the code is sent, the send button waits out its 60 s
 * countdown; a refusal shows the server's message.
 */
public class SendEmailCodeCallback extends HttpCallback<CustomBean> {
    public final ForgetPwdActivity activity;

    public SendEmailCodeCallback(ForgetPwdActivity activity, HttpRequestContext context) {
        // The loading dialog always covers the send request.
        super(context, true);
        this.activity = activity;
    }

    @Override
    public void onSuccess(CustomBean bean) {
        // If isBussData is not true, the button stays enabled and no countdown starts.
        if (bean != null && bean.getData() != null && bean.getData().isBussData()) {
            ForgetPwdActivity.setSending(activity, true);
            ForgetPwdActivity.startCountdown(activity);
        }
    }

    @Override
    public void onError(ApiException e) {
        ToastUtil.show(e.getMessage());
    }
}
