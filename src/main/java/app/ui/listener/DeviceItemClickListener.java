/*
 * Item click handler for the device update list. The clicked adapter item becomes the activity's
 * selected device, its position is marked in the adapter, and the list is redrawn.
 */
package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravo.alralin_devia.net.bean.DeviceUpdateBean;
import com.solravo.alralin_devia.ui.UpdateDeviceActivity;

/**
 * 描述 选择设备列表
 */
public class DeviceItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final UpdateDeviceActivity activity;

    public DeviceItemClickListener(UpdateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 切换选中的设备
        UpdateDeviceActivity.setSelectedDevice(activity, (DeviceUpdateBean.DataBean.BussDataBean) adapter.getItem(position));
        UpdateDeviceActivity.getAdapter(activity).setSelectedPosition(position);
        // All rows are redrawn, so rows bound before the selected position changed are updated as
        // well as the clicked one.
        UpdateDeviceActivity.getAdapter(activity).notifyDataSetChanged(); // 刷新标记
    }
}
