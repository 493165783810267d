/*
 * Signs in by email: onViewClicked checks the email format and a non-empty password, stores the
 * email and calls the login API with a LoginCallback that gets this activity. The static saveUser
 * writes the account's id, session id, the email from the field, a logged-in flag and the sign-in
 * time to preferences.
 */
package com.solravo.alralin_devia;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.config.UserBean;

import app.account.login.EmailUtil;
import app.activity.LoginCallback;
import app.base.common.util.PrefsHelper;
import app.base.common.util.ToastUtil;
import app.film.account.api.UserApi;

/**
 * Sign-in with email and password; the forgotten-password flow starts here.
 */
@Route(path = "/app/login")
public class LoginActivity extends BaseActivity {

    @BindView(R.id.etEmail)
    public EditText etEmail;
    @BindView(R.id.etPwd)
    public EditText etPwd;

    /**
     * Stores the signed-in account: the next start signs in again by itself within seven days.
     */
    public static void saveUser(LoginActivity activity, UserBean userBean) {
        UserBean.DataBean.BussDataBean user = userBean.getData().getBussData();
        PrefsHelper.putString("userId", user.getId());
        PrefsHelper.putBoolean("isLogin", true);
        PrefsHelper.putString("sessionId", user.getSessionId());
        // Reads the email from the input field again, not from the reply, so etEmail must still be
        // bound when this runs.
        PrefsHelper.putString("email", activity.etEmail.getText().toString().trim());
        PrefsHelper.put("loginTime", System.currentTimeMillis());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.tvLogin, R.id.tvForgetPwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                // Both inputs are trimmed, so a password of only spaces counts as empty and is
                // refused.
                String email = etEmail.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                if (!EmailUtil.isEmail(email)) {
                    ToastUtil.show(getString(R.string.illegal_email));
                    return;
                }
                if (pwd.isEmpty()) {
                    ToastUtil.show(getString(R.string.login_input_pwd));
                    return;
                }
                // The email is saved before the request goes out, so it stays stored even when the
                // login fails.
                PrefsHelper.putString("email", email);
                UserApi.loginByEmail(email, pwd, new LoginCallback(this, this, true));
                break;
            case R.id.tvForgetPwd:
                // Opens the forgotten-password screen by its router path.
                navigateTo("/login/forget_pwd");
                break;
        }
    }
}
