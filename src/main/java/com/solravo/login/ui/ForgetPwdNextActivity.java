/*
 * Second password-reset screen: takes the email and code passed from the first screen, checks the
 * new password typed twice, and sends all three to LoginApi.resetPassword.
 */
package com.solravo.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.login.R;
import com.zh.common.base.mvp.BaseActivity;

import app.account.login.api.LoginApi;
import app.account.login.ui.ResetPasswordCallback;
import app.base.common.util.ToastUtil;

/**
 * 忘记密码界面(2)
 */
@Route(path = "/login/forget_pwd_next")
public class ForgetPwdNextActivity extends BaseActivity {
    /**
     * Filled from intent extras by the generated Autowired injector; null if the extra was absent.
     */
    @Autowired(name = "email")
    public String email;
    @Autowired(name = "emailCode")
    public String emailCode;

    @BindView(R.id.etPwd)
    public EditText etPwd;
    @BindView(R.id.etPwdAgain)
    public EditText etPwdAgain;

    @Override
    public void initView() { }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd_next;
    }

    @Override
    public void initData(Bundle savedInstanceState) { }

    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        String pwd = etPwd.getText().toString().trim();
        String pwdAgain = etPwdAgain.getText().toString().trim();

        // Each empty field shows the same input prompt.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(getString(R.string.input));
            return;
        }

        if (TextUtils.isEmpty(pwdAgain)) {
            ToastUtil.show(getString(R.string.input));
            return;
        }

        // Lengths are counted after trim, so "  abc12 " counts as 5 and is rejected, while
        // "abc123" passes.
        if (pwd.length() < 6 || pwdAgain.length() < 6) {
            ToastUtil.show(getString(R.string.than_12_bits));
            return;
        }

        // Runs last, so a mismatch is reported only when both entries are non-empty and long
        // enough.
        if (!pwdAgain.equals(pwd)) {
            ToastUtil.show(getString(R.string.two_password));
            return;
        }

        LoginApi.resetPassword(email, emailCode, pwd, new ResetPasswordCallback(ForgetPwdNextActivity.this, this, true));
    }
}
