/*
 * Splash screen: fades its image in over three seconds and leaves what follows to
 * SplashAnimationListener. It offers a seven-day check on the stored login time and an automatic
 * login with the saved email.
 */
package com.solravo.alralin_devia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.solravo.alralin_devia.R;
import com.zh.common.base.mvp.BaseActivity;

import app.base.common.util.PrefsHelper;
import app.common.ui.StatusBarHelper;
import app.film.account.api.UserApi;
import app.ui.listener.SplashAnimationListener;
import app.ui.listener.LoginCallback;

public class WelcomeActivity extends BaseActivity{

    @BindView(R.id.tv_content)
    public ImageView tvContent;

    @Override
    public void initView() {
        // A launcher MAIN intent arriving when this is not the root of its task means the app is
        // already running, so this copy closes instead of stacking a second splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the three-second fade restarts each time the screen becomes
        // visible again.
        tvContent.setAlpha(0);
        tvContent.animate().alpha(1).setDuration(3000).setListener(new SplashAnimationListener(this)).start();
    }

    @Override
    public void initData(Bundle bundle) {
        StatusBarHelper.apply(this, StatusBarHelper.defaultColor(), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    /**
     * 是否在七天内登录
     */
    public boolean isLoginRecent(){
        // A stored value of -1 means no login was recorded.
        if(PrefsHelper.getLong("loginTime")  == -1){
            return false;
        }
        long nowDay = System.currentTimeMillis() - PrefsHelper.getLong("loginTime");
        // Integer division drops part-days, so 7.9 days counts as 7 and still passes; only 8 or
        // more fails.
        int nowDays = (int) (nowDay/(1000*60*60*24));
        if(nowDays > 7){
            return false;
        }else{
            return true;
        }
    }

    /**
     * 自动登陆
     */
    public void autoLogin(){
        // Logs in with the saved email only when the isLogin flag is set; LoginCallback handles
        // the response.
        if(PrefsHelper.getBoolean("isLogin")){
            UserApi.loginByEmail(PrefsHelper.getString("email"),
                    new LoginCallback(this,this));
        }
    }
}
