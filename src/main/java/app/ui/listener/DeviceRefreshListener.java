package app.ui.listener;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.UpdateDeviceActivity;

import common.util.ToastUtil;
import e.x.a.b.a.j_2;
import e.x.a.b.f.d_2;

/**
 * 描述 刷新监听
 */
public class DeviceRefreshListener implements d_2 {
    /**
     * Pull-to-refresh always reloads from page 1; without a network it first shows a toast, then
     * still reloads.
     */
    public final UpdateDeviceActivity activity;

    public DeviceRefreshListener(UpdateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull j_2 refreshLayout) {
        // 判断网络
        if (!NetworkUtils.q()) {
            ToastUtil.show(activity.getString(R.string.u_profile_net_error));
        }
        // The page is reset before reloading, so the reload fetches the first page.
        UpdateDeviceActivity.setPageIndex(activity, 1); // 重置到第一页
        UpdateDeviceActivity.reloadDeviceList(activity); // 重新加载
    }
}
