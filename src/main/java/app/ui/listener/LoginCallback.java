/*
 * HTTP callback for the welcome screen's login request; both outcomes navigate away and finish
 * that screen. Success with business data stores pastTime and sessionId and opens /app/main.
 * Anything else goes through onError, which opens main if the stored isLogin flag is true.
 * Otherwise it clears the session and opens /app/login.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.WelcomeActivity;
import com.zh.common.exception.ApiException;
import com.zh.config.UserBean;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

public class LoginCallback extends HttpCallback<UserBean> {
    public final WelcomeActivity activity;

    public LoginCallback(WelcomeActivity activity, HttpRequestContext httpRequestContext) {
        super(httpRequestContext);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserBean data) {
        // A response with no business data is routed the same way as an error, so the splash
        // screen does not stay.
        if (data.getData() != null && data.getData().getBussData() != null) {
            PrefsHelper.putString("pastTime", data.getData().getBussData().getPastTime());
            PrefsHelper.putString("sessionId",data.getData().getBussData().getSessionId());
            activity.navigate("/app/main");
            activity.finish();
        } else {
            // Passing null is accepted because onError never reads its argument.
            onError(null);
        }
    }

    @Override
    public void onError(ApiException e) {
        Boolean isLogin = PrefsHelper.getBoolean("isLogin");
        if (isLogin) {
            activity.navigate("/app/main");
        } else {
            // Resets the flag and empties sessionId, so the login screen starts logged out.
            PrefsHelper.putBoolean("isLogin",false);
            PrefsHelper.putString("sessionId","");
            activity.navigate("/app/login");
        }
        activity.finish();
    }
}
