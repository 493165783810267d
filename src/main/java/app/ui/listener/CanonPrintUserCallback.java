/*
 * Handles the user-detail HTTP response for CanonPrintActivity. On success it copies agent,
 * serial, print and cut counters into PrefsHelper and the MyApp statics, then asks the activity to
 * refresh its remaining-count display. On error it only triggers that refresh, so the display
 * shows whatever values were stored earlier.
 */
package app.ui.listener;

import android.annotation.SuppressLint;

import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.net.bean.UserDetailBean;
import com.solravo.alralin_devia.ui.CanonPrintActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.PrefsHelper;

public class CanonPrintUserCallback extends HttpCallback<UserDetailBean> {
    public final CanonPrintActivity activity;
    public CanonPrintUserCallback(CanonPrintActivity activity,
                                  HttpRequestContext context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(ApiException e) {
      activity.  getCutRemainCount();
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onSuccess(UserDetailBean userDetailBean    ) {
        // A null response, data or bussData skips every write and also skips the refresh call at
        // the end.
        if (userDetailBean != null && userDetailBean.getData() != null && userDetailBean.getData().getBussData() != null) {
            UserDetailBean.DataBean.BussDataBean dataBean = userDetailBean.getData().getBussData();
            MyApp.agentClassName = userDetailBean.getData().getBussData().getAgentClassName();
            PrefsHelper.put("agentId", dataBean.  getAgentId());
            PrefsHelper.put("serialId", dataBean.  getSerialId());
            PrefsHelper.put("print_balance_num", dataBean.getPrintBalanceCount());
            PrefsHelper.put("print_total_num", dataBean.getPrintTotalCount());
            // cut_all_num stores getUseCount minus getMayUseCount; for example 10 and 4 store 6.
            // cut_total_num stores getMayUseCount itself.
            PrefsHelper.put("cut_all_num", dataBean.  getUseCount() - dataBean.  getMayUseCount());
            PrefsHelper.put("cut_total_num", dataBean.  getMayUseCount());
            MyApp.printEnabled = dataBean.  getPrintEnabled();
          activity.   getCutRemainCount();
        }

    }

}
