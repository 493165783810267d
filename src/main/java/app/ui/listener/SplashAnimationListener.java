/*
 * Splash animation listener that decides where to go when the animation ends. It starts auto-login
 * only if the stored isLogin flag is true and the activity reports a recent login. Otherwise it
 * clears the stored session, opens /app/login and finishes the screen. Start and repeat events do
 * nothing.
 */
package app.ui.listener;

import android.animation.Animator;

import com.solravo.alralin_devia.ui.WelcomeActivity;

import app.base.common.util.PrefsHelper;

public class SplashAnimationListener implements Animator.AnimatorListener {
    public final WelcomeActivity activity;

    public SplashAnimationListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Boolean isLogin = PrefsHelper.getBoolean("isLogin");
        if (isLogin && activity.isLoginRecent()) {
            // This branch does not finish the screen or navigate here; that is left to autoLogin.
            activity.autoLogin();
        } else {
            // A stale or missing login resets the flag and empties sessionId before leaving.
            PrefsHelper.putBoolean("isLogin",false);
            PrefsHelper.putString("sessionId","");
            activity.navigate("/app/login");
            activity.finish();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
