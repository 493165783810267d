package app.ui.listener;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.DeviceListOrSearchActivity;

import app.refresh.layout.core.api.RefreshLayoutHandle;
import app.refresh.layout.core.listener.RefreshLoadMoreListener;

/**
 * Pull-to-refresh and load-more handler for the device list.
 */
public class DeviceListRefreshListener implements RefreshLoadMoreListener {

    public final DeviceListOrSearchActivity activity;

    public DeviceListRefreshListener(DeviceListOrSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayoutHandle refreshLayout) {
        // With no network only a toast is shown; the page is still reset and the refresh still
        // goes on.
        if (!NetworkUtils.q()) {
            ToastUtils.c(activity.getString(R.string.u_profile_net_error));
        }
        // Refresh always goes back to page 1. The flag marks it as a refresh rather than a
        // load-more.
        DeviceListOrSearchActivity.setPage(activity, 1);
        DeviceListOrSearchActivity.setRefreshing(activity, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayoutHandle refreshLayout) {
        DeviceListOrSearchActivity.nextPage(activity);
        DeviceListOrSearchActivity.setRefreshing(activity, false);
    }
}
