package app.account.login.ui;

import android.app.Activity;
import android.content.Intent;

import com.example.login.R;
import com.solravo.login.ui.ForgetPwdNextActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.ToastUtil;

/**
 * Answer of user/resetPwd: on success the new password is set, and this screen closes with a
 * result so that the first reset screen closes too and the login screen shows again; a refusal
 * (such as a wrong email code) shows the server's message and stays.
 */
public class ResetPasswordCallback extends HttpCallback<CustomBean> {
    public final ForgetPwdNextActivity activity;

    public ResetPasswordCallback(ForgetPwdNextActivity activity, HttpRequestContext context, boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(CustomBean bean) {
        // Success needs a body, its data and a true isBussData. Anything else leaves the screen
        // open with no message.
        if (bean != null && bean.getData() != null && bean.getData().isBussData()) {
            ToastUtil.show(activity.getString(R.string.reset_pwd_success));
            // RESULT_OK is what tells the first reset screen to close as well.
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        }
    }

    @Override
    public void onError(ApiException e) {
        // This overrides onError, so onFailure is never reached from here.
        ToastUtil.show(e.getMessage());
    }
}
