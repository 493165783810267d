/*
 * Pull-to-refresh and load-more handler for the device list. A refresh sets the activity's page
 * index back to 1 and requests with true. A load-more advances the page index and requests with
 * false.
 */
package app.ui.listener;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.DeviceListOrSearchActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class DeviceListRefreshListener implements OnRefreshLoadMoreListener {

    public final DeviceListOrSearchActivity activity;

    public DeviceListRefreshListener(DeviceListOrSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Being offline only shows a toast; the page reset and the request below still run.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(activity.getString(R.string.u_profile_net_error));
        }
        DeviceListOrSearchActivity.setPageIndex(activity, 1);
        DeviceListOrSearchActivity.runRequestDetails(activity, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The index is advanced before the request is issued, so the request runs after the page
        // change.
        DeviceListOrSearchActivity.incrementPageIndex(activity);
        DeviceListOrSearchActivity.runRequestDetails(activity, false);
    }
}
