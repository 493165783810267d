/*
 * HTTP callback for the user detail request of the PC print screen. On success with full data it
 * copies the agent class name and print flag into MyApp statics and saves agent, serial, print and
 * cut counts in preferences. Then, as on error, it closes the loading dialog, refreshes the
 * balance label and closes the editors when isFinish is set.
 */
package app.ui.listener;

import android.annotation.SuppressLint;

import app.device.LoadingDialogManager;

import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.net.bean.UserDetailBean;
import com.solravo.alralin_devia.ui.PcPrentActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

/**
 * 描述 用户信息详情返回监听
 */
public class UserDetailCallback4 extends HttpCallback<UserDetailBean> {
    public final PcPrentActivity activity;
    public final boolean isFinish;

    public UserDetailCallback4(PcPrentActivity activity, HttpRequestContext lifeCycle, boolean isFinish) {
        super(lifeCycle);
        this.activity = activity;
        this.isFinish = isFinish;
    }

    @Override
    public void onError(ApiException e) {
        // Nothing new is stored on error, so the label refresh works from values saved earlier.
        PcPrentActivity.refreshBalanceLabel(activity);// 刷新用户余额
        if (isFinish) PcPrentActivity.closeEditors(activity);
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onSuccess(UserDetailBean response) {
        // A null response, data or bussData skips all saving, leaving earlier stored values in
        // place.
        if (response != null) {
            if (response.getData() != null) {
                UserDetailBean.DataBean data = response.getData();
                if (data.getBussData() != null) {
                    UserDetailBean.DataBean.BussDataBean bussData = data.getBussData();

                    // 共用静态存储
                    MyApp.agentClassName = response.getData().getBussData().getAgentClassName(); // agentClassName
                    PrefsHelper.put("agentId", bussData.getAgentId()); // agentId
                    PrefsHelper.put("serialId", bussData.getSerialId()); // serialId
                    PrefsHelper.put("print_balance_num", bussData.getPrintBalanceCount()); // printBalanceCount
                    PrefsHelper.put("print_total_num", bussData.getPrintTotalCount()); // printTotalCount
                    // cut_all_num is useCount minus mayUseCount: 50 and 30 store 20, and a
                    // mayUseCount above useCount stores a negative number.
                    PrefsHelper.put("cut_all_num", (bussData.getUseCount() - bussData.getMayUseCount())); // useCount mayUseCount
                    PrefsHelper.put("cut_total_num", bussData.getMayUseCount()); // mayUseCount
                    MyApp.printEnabled = bussData.getPrintEnabled(); // printEnabled
                }
            }
        }
        // An answer without data still ends the wait, as onError does.
        // 关闭加载框
        LoadingDialogManager.getInstance().dismiss();

        // 通知更新展示
        PcPrentActivity.refreshBalanceLabel(activity);
        // The refresh comes after the preference writes above, so a label read from preferences
        // sees the new counts.
        if (isFinish) PcPrentActivity.closeEditors(activity);
    }
}
