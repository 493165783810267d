/*
 * Posts an email login through Retrofit. Each call sends the session id read from PrefsHelper
 * under "sessionId" as a header, the email as a query parameter, and the password in a one-entry
 * body map. The answer reaches the caller's HttpCallback after SchedulerUtil's schedulers and
 * RxHelper's transformer.
 */
package app.film.account.api;

import com.zh.config.UserBean;

import app.base.common.http.HttpCallback;
import app.base.common.util.PrefsHelper;
import app.common.core.net.client.RetrofitClient;
import app.common.core.rx.RxHelper;
import app.common.core.scheduler.SchedulerUtil;
import io.reactivex.Observable;
import java.util.Collections;
import java.util.Map;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Signing in by email: with the password from the login screen, or, without it, renewing the
 * stored session of that email.
 */
public class UserApi {

    public interface UserService {
        @POST("user/loginByEmail")
        Observable<UserBean> loginByEmail(@Header("sessionId") String sessionId,
                                          @Query("email") String email,
                                          @Body Map<String, String> password);
    }

    public static void loginByEmail(String email, HttpCallback<UserBean> httpCallback) {
        // With no password given, the body map holds "password" mapped to null, so only the stored
        // session id and the email identify the user.
        loginByEmail(email, null, httpCallback);
    }

    public static void loginByEmail(String email, String password, HttpCallback<UserBean> httpCallback) {
        // The header value is read from PrefsHelper on every call, so a session saved by an
        // earlier login is picked up without any other setup.
        RetrofitClient.getInstance().create(UserService.class).loginByEmail(PrefsHelper.getString("sessionId"), email, Collections.singletonMap("password", password)).compose(SchedulerUtil.applySchedulers()).compose(RxHelper.getInstance().transformer()).subscribe(httpCallback);
    }
}
