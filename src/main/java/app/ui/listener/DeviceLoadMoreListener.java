package app.ui.listener;

import android.support.annotation.NonNull;

import com.solravo.alralin_devia.ui.UpdateDeviceActivity;

import e.x.a.b.a.j_2;
import e.x.a.b.f.b_2;

/**
 * 描述 加载更多监听
 */
public class DeviceLoadMoreListener implements b_2 {
    /**
     * Load-more advances the page index before reloading, so the reload fetches the next page.
     */
    public final UpdateDeviceActivity activity;

    public DeviceLoadMoreListener(UpdateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(@NonNull j_2 refreshLayout) {
        UpdateDeviceActivity.nextPageIndex(activity); // 下一页
        UpdateDeviceActivity.reloadDeviceList(activity); // 重新加载
    }
}
