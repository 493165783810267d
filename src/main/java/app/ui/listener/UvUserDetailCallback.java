/*
 * HTTP callback for the user detail request on the UV print screen. On success with data it copies
 * the agent, serial, balance, count and print-enabled values into preferences and MyApp statics.
 * Success and error alike then close the loading dialog, refresh the balance and, when the flag is
 * set, call invokeFinishAll.
 */
package app.ui.listener;

import android.annotation.SuppressLint;

import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.net.bean.UserDetailBean;
import com.solravo.alralin_devia.ui.UvPrintActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

import app.device.LoadingDialogManager;

public class UvUserDetailCallback extends HttpCallback<UserDetailBean> {
    public final UvPrintActivity activity;
    /**
     * Set by the caller; when true, invokeFinishAll runs after both success and error, not only
     * after success.
     */
    public final boolean refreshOnSuccess;

    public UvUserDetailCallback(UvPrintActivity activity, HttpRequestContext httpRequestContext, boolean refresh) {
        super(httpRequestContext);
        this.activity = activity;
        this.refreshOnSuccess = refresh;
    }

    @Override
    public void onError(ApiException e) {
        // On error no stored value changes; only the refresh, the optional finish and the dismiss
        // run.
        UvPrintActivity.invokeRefreshBalance(activity);
        if (refreshOnSuccess) {
            UvPrintActivity.invokeFinishAll(activity);
        }
        LoadingDialogManager.getInstance().dismiss();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(UserDetailBean userDetailBean) {
        if (userDetailBean != null && userDetailBean.getData() != null && userDetailBean.getData().getBussData() != null) {
            UserDetailBean.DataBean.BussDataBean userDetailResultBean = userDetailBean.getData().getBussData();
            MyApp.agentClassName = userDetailBean.getData().getBussData().getAgentClassName();
            PrefsHelper.put("agentId", userDetailResultBean.getAgentId());
            PrefsHelper.put("serialId", userDetailResultBean.getSerialId());
            PrefsHelper.put("print_balance_num", userDetailResultBean.getPrintBalanceCount());
            PrefsHelper.put("print_total_num", userDetailResultBean.getPrintTotalCount());
            // The cut count saved here is use count minus may-use count, e.g. 50 and 30 give 20,
            // while cut_total_num stores the may-use count.
            PrefsHelper.put("cut_all_num", userDetailResultBean.getUseCount() - userDetailResultBean.getMayUseCount());
            PrefsHelper.put("cut_total_num", userDetailResultBean.getMayUseCount());
            // The print-enabled flag is kept both in preferences and in MyApp.printEnabled.
            PrefsHelper.putBoolean("print_charge", userDetailResultBean.getPrintEnabled());

            MyApp.printEnabled = userDetailResultBean.getPrintEnabled();
        }
        // A success with empty data still ends the wait, as onError does.
        LoadingDialogManager.getInstance().dismiss();
        UvPrintActivity.invokeRefreshBalance(activity);
        if (refreshOnSuccess) {
            UvPrintActivity.invokeFinishAll(activity);
        }
    }
}
