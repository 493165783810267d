/*
 * Sends the two forgotten-password requests through Retrofit. Each method builds the service from
 * the shared RetrofitClient, then applies SchedulerUtil's schedulers and RxHelper's transformer in
 * that order. It then subscribes the caller's HttpCallback, which receives the CustomBean answer
 * or the failure.
 */
package app.account.login.api;

import com.zh.common.base.CustomBean;

import app.base.common.http.HttpCallback;
import app.common.core.net.client.RetrofitClient;
import app.common.core.rx.RxHelper;
import app.common.core.scheduler.SchedulerUtil;
import io.reactivex.Observable;
import java.util.Collections;
import java.util.Map;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The forgotten-password requests: a code sent to the email, then a new password with that code.
 */
public class LoginApi {

    public interface LoginService {
        @POST("user/sendEmailCode")
        Observable<CustomBean> sendEmailCode(@Query("email") String email);

        /**
         * The email and the code travel in the query string, while the new password travels only
         * in the request body.
         */
        @POST("user/resetPwd")
        Observable<CustomBean> resetPassword(@Query("email") String email,
                                             @Query("code") String code,
                                             @Body Map<String, String> password);
    }

    public static void sendEmailCode(String email, HttpCallback<CustomBean> httpCallback) {
        RetrofitClient.getInstance().create(LoginService.class).sendEmailCode(email).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }

    public static void resetPassword(String email, String code, String password, HttpCallback<CustomBean> httpCallback) {
        // singletonMap builds a one-entry immutable map, so the body carries just the "password"
        // key.
        RetrofitClient.getInstance().create(LoginService.class).resetPassword(email, code, Collections.singletonMap("password", password)).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }
}
