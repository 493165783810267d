/*
 * Load-more handler for the device list that advances the activity's page index and then reloads
 * the device list. The page is advanced first, so the reload runs with the new page index in
 * place.
 */
package app.ui.listener;

import android.support.annotation.NonNull;

import com.solravo.alralin_devia.ui.UpdateDeviceActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 描述 加载更多监听
 */
public class DeviceLoadMoreListener implements OnLoadMoreListener {
    public final UpdateDeviceActivity activity;

    public DeviceLoadMoreListener(UpdateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        UpdateDeviceActivity.nextPageIndex(activity); // 下一页
        UpdateDeviceActivity.reloadDeviceList(activity); // 重新加载
    }
}
