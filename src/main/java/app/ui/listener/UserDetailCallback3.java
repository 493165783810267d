/*
 * Stores the user-detail reply for EpsonPrintActivity. The agent class name and the print flag go
 * to MyApp statics, the ids and the print and usage counts go to prefs, and then the balance
 * display is refreshed. A reply missing data changes nothing and skips the refresh, while an error
 * refreshes without storing anything.
 */
package app.ui.listener;

import android.annotation.SuppressLint;

import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.net.bean.UserDetailBean;
import com.solravo.alralin_devia.ui.EpsonPrintActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.PrefsHelper;

/**
 * @file       UserDetailCallback3.java
 * @brief      获取用户信息数据操作回调
 */
public class UserDetailCallback3 extends HttpCallback<UserDetailBean> {
    public final EpsonPrintActivity activity;

    public UserDetailCallback3(EpsonPrintActivity activity, HttpRequestContext requestContext) {
        super(requestContext);
        this.activity = activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onSuccess(UserDetailBean t) {
        // All three levels must be non-null; otherwise the statics, the prefs and the display keep
        // their old values.
        if(t!=null && t.getData()!=null && t.getData().getBussData()!=null){
            UserDetailBean.DataBean.BussDataBean buss = t.getData().getBussData();
            MyApp.agentClassName = t.getData().getBussData().getAgentClassName();

            PrefsHelper.put("agentId", buss.getAgentId());
            PrefsHelper.put("serialId", buss.getSerialId());

            PrefsHelper.put("print_balance_num", buss.getPrintBalanceCount());//剩余打印数
            PrefsHelper.put("print_total_num", buss.getPrintTotalCount());//总打印数
            // The used count is derived as useCount minus mayUseCount, so 10 and 4 give 6, and
            // mayUseCount itself is stored on the next line.
            PrefsHelper.put("cut_all_num", buss.getUseCount()-buss.getMayUseCount());//总使用数
            PrefsHelper.put("cut_total_num", buss.getMayUseCount());//剩余使用数

            MyApp.printEnabled = buss.getPrintEnabled();
            //刷新打印机余额
            EpsonPrintActivity.refreshBalance(activity);
        }
    }

    @Override
    public void onError(ApiException e) {
        //刷新打印机余额
        EpsonPrintActivity.refreshBalance(activity);
    }
}
