/*
 * Records the outcome of the user-binding check in the preference UserBindPgpidCode. With result
 * code 200, a true business flag stores 0 and a false one stores 1.
 */
package app.activity;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.alralin_devia.MainActivity;
import com.zh.common.base.CustomBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

import io.reactivex.annotations.NonNull;

public class UserBindCallback extends HttpCallback<CustomBean> {
    public final MainActivity activity;

    public UserBindCallback(MainActivity mainActivity, HttpRequestContext httpRequestContext) {
        super(httpRequestContext);
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(@NonNull CustomBean customBean) {
        // getData must be non-null. Any result code other than 200 leaves the stored value
        // unchanged. So does an error, which is only logged with its message passed as an extra
        // argument.
        int resultCode = customBean.getData().getResultCode();

        LogUtils.e("------" + customBean.toString());
        if (200 == resultCode) {
            if (customBean.getData().isBussData()) {
                PrefsHelper.putInt("UserBindPgpidCode", 0);
                LogUtils.e("------" + 1);
            } else {
                LogUtils.e("------" + 2);
                PrefsHelper.putInt("UserBindPgpidCode", 1);
            }
        }
    }

    @Override
    public void onError(ApiException apiException) {

        LogUtils.e("------", apiException.getMessage());
    }
}
