/*
 * Receives the result of a request made from the main screen and only records it. On success the
 * response's toString goes to the error-level log; on failure the error message does. Neither path
 * changes state or UI.
 */
package app.activity;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.alralin_devia.MainActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;

import io.reactivex.annotations.NonNull;

public class MainLogCallback extends HttpCallback<CustomBean> {
    public final MainActivity activity;

    public MainLogCallback(MainActivity mainActivity, HttpRequestContext httpRequestContext) {
        super(httpRequestContext);
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(@NonNull CustomBean customBean) {

        LogUtils.e("------------------------------------------4" + customBean.toString());

    }

    @Override
    public void onError(ApiException apiException) {
        LogUtils.e("------------------------------------------3" + apiException.getMessage());


    }
}
