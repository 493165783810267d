/*
 * HTTP callback that loads the user's usage details for the custom print screen. It writes the
 * derived counts to shared preferences and sets the shared MyApp.printEnabled flag. A missing
 * layer in the response, or an error, leaves all stored values as they were.
 */
package app.ui.listener;

import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.net.bean.UserDetailBean;
import com.solravo.alralin_devia.ui.PrintActivityCustom;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

public class UserDetailCallback extends HttpCallback<UserDetailBean> {
    public final PrintActivityCustom activity;

    public UserDetailCallback(PrintActivityCustom activity, HttpRequestContext httpRequestContext, boolean showProgress) {
        super(httpRequestContext, showProgress);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserDetailBean data) {
        if (data != null && data.getData() != null && data.getData().getBussData() != null) {
            UserDetailBean.DataBean.BussDataBean dataBean = data.getData().getBussData();
            // Example: useCount 100 and mayUseCount 30 store cut_all_num 70 and cut_total_num 30.
            int printNum = dataBean.getUseCount() - dataBean.getMayUseCount();
            PrefsHelper.putInt("cut_all_num", printNum);
            PrefsHelper.putInt("cut_total_num", dataBean.getMayUseCount());
            // A static flag shared across the app, so every screen reading it sees the latest
            // server value.
            MyApp.printEnabled = dataBean.getPrintEnabled();
            PrefsHelper.getInt("cut_sub_num");

        }
    }

    @Override
    public void onError(ApiException e) {

    }
}
