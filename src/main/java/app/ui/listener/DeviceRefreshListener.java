/*
 * Pull-to-refresh handler for the device list that warns with a toast when there is no network. It
 * then resets paging to the first page and reloads the list.
 */
package app.ui.listener;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.UpdateDeviceActivity;

import app.base.common.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 描述 刷新监听
 */
public class DeviceRefreshListener implements OnRefreshListener {
    public final UpdateDeviceActivity activity;

    public DeviceRefreshListener(UpdateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 判断网络
        if (!NetworkUtils.isConnected()) {
            // A missing network only produces this warning; the reset and reload below still run.
            ToastUtil.show(activity.getString(R.string.u_profile_net_error));
        }
        // Paging restarts at 1 however many pages load-more has advanced.
        UpdateDeviceActivity.setPageIndex(activity, 1); // 重置到第一页
        UpdateDeviceActivity.reloadDeviceList(activity); // 重新加载
    }
}
