/*
 * Handles the login response. When the result carries user data, it routes to the splash or main
 * screen, calls BluetoothManager.sendInitQueries, saves the user and closes the login screen. On
 * failure it clears the stored email and shows a message chosen by result code, with the raw
 * exception message as the fallback.
 */
package app.activity;

import android.text.TextUtils;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.LoginActivity;
import com.zh.common.exception.ApiException;
import com.zh.config.UserBean;

import app.device.BluetoothManager;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;
import app.base.common.util.ToastUtil;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginCallback extends HttpCallback<UserBean> {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity loginActivity, HttpRequestContext httpRequestContext, boolean showLoading) {
        super(httpRequestContext, showLoading);
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess(UserBean userBean) {
        // A response without data or business data leaves the login screen open and changes
        // nothing.
        if (userBean.getData() != null) {
            if (userBean.getData().getBussData() != null) {
                PrefsHelper.putString("language", PrefsHelper.getString("language"));
                // The stored userId is read before LoginActivity.saveUser runs. So an empty value,
                // or an id that differs from the returned one, sends the user to the splash route
                // instead of main.
                if (TextUtils.isEmpty(PrefsHelper.getString("userId")) || !PrefsHelper.getString("userId").equals(userBean.getData().getBussData().getId())) {
                    this.activity.navigateTo("/app/splash");
                } else {
                    ARouter.getInstance().build("/app/main").withFlags(268468224).navigation();
                }
                BluetoothManager.getInstance().sendInitQueries();

                LoginActivity.saveUser(this.activity, userBean);
                this.activity.finish();
            }
        }
    }

    @Override
    public void onError(ApiException apiException) {
        PrefsHelper.putString("email", "");
        if (apiException.getResultCode() == 10004) {
            ToastUtil.show(this.activity.getString(R.string.incorrect_account_or_password));
        } else if (apiException.getResultCode() == 10005) {
            ToastUtil.show(this.activity.getString(R.string.account_failure));
        } else {
            ToastUtil.show(apiException.getMessage());
        }
    }
}
