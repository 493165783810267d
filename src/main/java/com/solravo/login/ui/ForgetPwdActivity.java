/*
 * First screen of a password reset. Tapping the check view validates the email and asks LoginApi
 * to send a code, but taps are ignored while sending is true. A 60-tick countdown on the same
 * view, started through startCountdown, clears sending on its last tick. Tapping submit validates
 * the email and code and opens the next reset screen with request code 123; this screen finishes
 * once that one returns a result intent. The countdown subscription is disposed in onDestroy.
 */
package com.solravo.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.login.R;
import com.zh.common.base.mvp.BaseActivity;

import app.account.login.EmailUtil;
import app.account.login.api.LoginApi;
import app.account.login.ui.SendEmailCodeCallback;
import app.base.common.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@Route(path = "/login/forget_pwd")
public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.etEmail)
    public EditText etEmail;
    @BindView(R.id.tvCheck)
    public TextView tvCheck;
    @BindView(R.id.etEmailCode)
    public EditText etEmailCode;

    /**
     * Paired with take(60) below: ticks 0 to 58 show 59s down to 1s, and tick 59 reaches 0 and
     * resets the view text.
     */
    public int countdownSeconds = 59;
    /**
     * Only setSending and the countdown's final tick change this; sendCode does not set it.
     */
    public boolean sending = false;
    public Disposable countdownSubscription;

    @Override
    public void initView() { }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) { }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With no result intent the screen stays open, whatever the result code.
        if (data == null) return;

        switch (requestCode) {
            case 123:
                ForgetPwdActivity.this.finish();
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so that no more ticks reach this screen's views once it
        // is destroyed.
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
            countdownSubscription = null;
        }

        super.onDestroy();
    }

    @OnClick({R.id.tvCheck, R.id.tvSubmit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tvCheck) {
            if (!sending) {
                // 发送邮箱验证码
                sendCode();
            }
        } else if (id == R.id.tvSubmit) {
            String email = etEmail.getText().toString().trim();
            String emailCode = etEmailCode.getText().toString().trim();

            // Checks run in order: empty email, email format, then empty code; the first failure
            // shows its message and stops.
            if (TextUtils.isEmpty(email)) {
                ToastUtil.show(getString(R.string.input));
                return;
            }

            if (!EmailUtil.isEmail(email)) {
                ToastUtil.show(getString(R.string.illegal_email));
                return;
            }

            if (TextUtils.isEmpty(emailCode)) {
                ToastUtil.show(getString(R.string.input_email_code));
                return;
            } else {
                // 跳转到忘记密码第二个界面
                Bundle bundle = new Bundle();
                bundle.putString("email", email);
                bundle.putString("emailCode", emailCode);
                // 123 is the request code that onActivityResult matches to finish this screen.
                navigateForResult("/login/forget_pwd_next", bundle, 123);
            }
        }
    }

    private void startCountdownTimer() {
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(along -> {
                    // The view binding's unbind sets tvCheck to null, so a late tick does nothing.
                    if (tvCheck == null) return;
                    if (((long) this.countdownSeconds) - along <= 0) {
                        sending = false;
                        tvCheck.setText(getString(R.string.send_email));
                    } else {
                        tvCheck.setText(((long) this.countdownSeconds) - along + "s");
                    }
                });
    }

    private void sendCode() {
        String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.show(getString(R.string.input));
            return;
        }

        if (!EmailUtil.isEmail(email)) {
            ToastUtil.show(getString(R.string.illegal_email));
            return;
        }

        // Reached only after the same empty and format checks that submit uses.
        LoginApi.sendEmailCode(email, new SendEmailCodeCallback(ForgetPwdActivity.this, this));
    }

    // 设置发送状态并返回该值
    public static boolean setSending(ForgetPwdActivity activity, boolean sending) {
        // Lets code outside this class toggle the flag that gates sendCode.
        activity.sending = sending;
        return sending;
    }

    // 开始倒计时
    public static void startCountdown(ForgetPwdActivity activity) {
        // Lets outside code start the private countdown timer.
        activity.startCountdownTimer();
    }
}
