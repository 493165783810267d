/*
 * Stores the account data fetched for the editor, then either finishes the activity or refreshes
 * its print count. Agent and serial ids and the print and cut counters go to preferences. The
 * agent class name and the print switch go to static fields of MyApp. On an error only the print
 * count is refreshed.
 */
package printer.scan.editor;

import android.annotation.SuppressLint;

import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;
import com.solravo.alralin_devia.net.bean.UserDetailBean;
import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.base.common.http.HttpCallback;
import app.base.common.util.PrefsHelper;

public class UserDetailCallback extends HttpCallback<UserDetailBean> {
    public final boolean showAfterLoad;
    public final EditImageActivity activity;

    public UserDetailCallback(EditImageActivity act, HttpRequestContext cx, boolean show) {
        super(cx);
        activity = act;
        showAfterLoad = show;
    }

    @Override
    public void onError(ApiException e) {
        EditImageActivity.refreshPrintCountOf(activity);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(UserDetailBean data) {
        // If any level of the reply is null, nothing is stored and neither finish nor refresh
        // happens.
        if (data != null && data.getData() != null && data.getData().getBussData() != null) {
            UserDetailBean.DataBean.BussDataBean buss = data.getData().getBussData();
            MyApp.agentClassName = data.getData().getBussData().getAgentClassName();
            PrefsHelper.put("agentId", buss.getAgentId());
            PrefsHelper.put("serialId", buss.getSerialId());
            PrefsHelper.put("print_balance_num", buss.getPrintBalanceCount());
            PrefsHelper.put("print_total_num", buss.getPrintTotalCount());
            // Stores the difference of the two counts: a use count of 10 and a may-use count of 4
            // store 6.
            PrefsHelper.put("cut_all_num", buss.getUseCount() - buss.getMayUseCount());
            PrefsHelper.put("cut_total_num", buss.getMayUseCount());
            MyApp.printEnabled = buss.getPrintEnabled();
            if (showAfterLoad) {
                // Finishing must happen on the UI thread, so it is posted as FinishAfterUserTask.
                activity.runOnUiThread(new FinishAfterUserTask(this));
            } else {
                EditImageActivity.refreshPrintCountOf(activity);
            }
        }
    }
}
