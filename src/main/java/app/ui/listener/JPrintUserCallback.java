/*
 * Handles the user-detail HTTP response for JPrintActivity. On success it copies agent, serial,
 * print and cut counters into PrefsHelper and the MyApp statics, then calls updateBalanceText. On
 * error it only calls updateBalanceText, so the text reflects whatever values were stored before.
 */
package app.ui.listener;

import android.annotation.SuppressLint;

import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.net.bean.UserDetailBean;
import com.solravo.alralin_devia.ui.JPrintActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.PrefsHelper;

public class JPrintUserCallback extends HttpCallback<UserDetailBean> {
    public final JPrintActivity activity;
    public JPrintUserCallback(JPrintActivity activity,
                              HttpRequestContext context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(ApiException e) {
      activity.  updateBalanceText();
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onSuccess(UserDetailBean userDetailBean    ) {
        // A null response, data or bussData skips every write and also skips updateBalanceText.
        if (userDetailBean != null && userDetailBean.getData() != null && userDetailBean.getData().getBussData() != null) {
            UserDetailBean.DataBean.BussDataBean dataBean = userDetailBean.getData().getBussData();
            MyApp.agentClassName = userDetailBean.getData().getBussData().getAgentClassName();
            PrefsHelper.put("agentId", dataBean.  getAgentId());
            PrefsHelper.put("serialId", dataBean.  getSerialId());
            PrefsHelper.put("print_balance_num", dataBean.getPrintBalanceCount());
            PrefsHelper.put("print_total_num", dataBean.getPrintTotalCount());
            // cut_all_num stores getUseCount minus getMayUseCount; for example 10 and 4 store 6.
            // cut_total_num keeps getMayUseCount.
            PrefsHelper.put("cut_all_num", dataBean.  getUseCount() - dataBean.  getMayUseCount());
            PrefsHelper.put("cut_total_num", dataBean.  getMayUseCount());
            MyApp.printEnabled = dataBean.  getPrintEnabled();
          activity.   updateBalanceText();
        }

    }

}
