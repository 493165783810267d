/*
 * Fetches the user's account details before opening the device detail page from
 * DeviceListOrSearchActivity. On success it writes agent, serial, print and cut counters into
 * PrefsHelper and MyApp, then opens /app/device_detail with the given extras only if cuts remain.
 * On error it makes the same decision from the counters stored by an earlier success. When no cuts
 * remain, a home_cut_over toast is shown on the UI thread.
 */
package app.ui.listener;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.net.bean.UserDetailBean;
import com.solravo.alralin_devia.ui.DeviceListOrSearchActivity;
import com.zh.common.exception.ApiException;

import app.base.common.http.HttpCallback;
import app.base.common.http.request.HttpRequestContext;
import app.base.common.util.PrefsHelper;

public class UserDetailCallback2 extends HttpCallback<UserDetailBean> {
    public final DeviceListOrSearchActivity activity;
    public final Bundle extras;

    public UserDetailCallback2(DeviceListOrSearchActivity act, HttpRequestContext ctx, boolean refresh, Bundle ext) {
        // refresh is passed straight to the HttpCallback constructor; this class does not read it.
        super(ctx, refresh);
        this.activity = act;
        this.extras = ext;
    }

    @Override
    public void onError(ApiException apiException) {
        int cutTotal = PrefsHelper.getInt("cut_total_num");
        int cutSub = PrefsHelper.getInt("cut_sub_num");
        // A negative used count is treated as zero, so it can never add to the remaining total.
        if (cutSub < 0) {
            cutSub = 0;
        }

        // For example, cut_total_num 10 and cut_sub_num 10 give 0, so the toast shows; with
        // cut_sub_num 9 the result is 1 and navigation goes ahead.
        int remaining = cutTotal - cutSub;
        if (remaining > 0) {
            activity.navigateTo("/app/device_detail", extras);
            return;
        }

        activity.runOnUiThread(() -> {
            ToastUtils.showShort(activity.getString(R.string.home_cut_over));
        });
    }

    @Override
    public void onSuccess(UserDetailBean userDetailBean) {
        if (userDetailBean == null || userDetailBean.getData() == null || userDetailBean.getData().getBussData() == null) {
            return;
        }

        UserDetailBean.DataBean.BussDataBean bussData = userDetailBean.getData().getBussData();
        MyApp.agentClassName = userDetailBean.getData().getBussData().getAgentClassName();
        PrefsHelper.put("agentId", bussData.getAgentId());
        PrefsHelper.put("serialId", bussData.getSerialId());
        PrefsHelper.put("print_balance_num", bussData.getPrintBalanceCount());
        PrefsHelper.put("print_total_num", bussData.getPrintTotalCount());
        // cut_all_num stores useCount minus mayUseCount, so 50 and 30 store 20; cut_total_num
        // keeps mayUseCount for later onError checks.
        PrefsHelper.put("cut_all_num", bussData.getUseCount() - bussData.getMayUseCount());
        PrefsHelper.put("cut_total_num", bussData.getMayUseCount());
        MyApp.printEnabled = bussData.getPrintEnabled();

        int cutSub = PrefsHelper.getInt("cut_sub_num");
        if (cutSub < 0) {
            cutSub = 0;
        }

        // This uses the fresh mayUseCount directly instead of re-reading cut_total_num.
        int remaining = bussData.getMayUseCount() - cutSub;
        if (remaining > 0) {
            activity.navigateTo("/app/device_detail", extras);
            return;
        }

        activity.runOnUiThread(() -> {
            ToastUtils.showShort(activity.getString(R.string.home_cut_over));
        });
    }
}
